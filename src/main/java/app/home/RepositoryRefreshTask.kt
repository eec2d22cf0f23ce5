/*
 * Fetches cards from the home feature repository, passing the enabled flag.
 */
package app.home

import eu.ralnovik.android.home.HomeViewModel2

class RepositoryRefreshTask(val home: HomeViewModel2, val enabled: Boolean) {
    suspend operator fun invoke() {
        home.featureRepository.getCards(enabled)
    }
}
