/*
 * Suspending step that sets the home flag to whether from is at most to; for example, from 2 and
 * to 5 give true.
 */
package app.cards

import eu.ralnovik.android.home.HomeFlowController

class UpdateFlagCoroutine(private val fragment: CardSettingsFragment, private val from: Int, private val to: Int) {
    suspend fun invoke() {
        val viewModel = this.fragment.getHomeViewModel().value as HomeFlowController
        val flagUpdated = from <= to
        viewModel.setHomeFlag(flagUpdated)
    }
}
