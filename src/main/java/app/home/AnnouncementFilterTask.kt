package app.home

import eu.ralnovik.android.data.models.feature.AnnouncementCardEntity
import eu.ralnovik.android.data.models.feature.AppTabTeen
import eu.ralnovik.android.home.HomeTabsViewModel
import kotlinx.coroutines.flow.firstOrNull

/**
 * Collects the announcement cards of [tab] whose IDs are not yet among the seen-dot IDs
 * and stores each of their IDs as a deleted card.
 */
class AnnouncementFilterTask(
    val home: HomeTabsViewModel,
    val tab: AppTabTeen?
) {
    /**
     * With no response or no data the list is empty and nothing is stored.
     */
    suspend operator fun invoke() {
        val response = home.featureRepository.cardsState.firstOrNull()
        val viewModels = response?.data ?: emptyList()
        val deletedCards = arrayListOf<AnnouncementCardEntity>()
        viewModels.forEach {
            // A null tab makes the left side null, so only cards whose appTab is also null match.
            // The seen-dot IDs are loaded again for every card.
            if (it.appTab == tab?.name && !home.protoDataStore.loadSeenDotIds().contains(it.id)) {
                deletedCards.add(it)
            }
        }
        // Cards without an ID are collected but skipped here, so nothing is stored for them.
        deletedCards.map { it.id }.forEach {
            if (it != null) {
                home.protoDataStore.addDeletedCard(it)
            }
        }
    }
}
