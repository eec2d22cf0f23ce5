/*
 * Rebuilds the announcement list from a fresh set of cards. It refills pendingActions with the
 * cards that are not deleted, auto-opens the first pending bottom-sheet link not yet shown, then
 * publishes card models to items. The pending list and the deleted-ID store are shared with
 * DismissAnnouncementCard.
 */
package eu.ralnovik.android.homeParent

import androidx.lifecycle.viewModelScope
import announcement.ui.toCardModel
import eu.ralnovik.android.data.models.feature.AnnouncementCardEntity
import kotlinx.coroutines.launch

class RefreshAnnouncementCards(
    private val viewModel: ParentHomeViewModel,
    private val cards: List<AnnouncementCardEntity>
) {

    suspend operator fun invoke() {

        // Clearing first keeps cards from an earlier refresh out of the new list.
        viewModel.pendingActions.clear()

        cards.forEach { card ->

            val deletedCards = viewModel.announcementProtoDataStore.loadDeletedCardIds()
            if (!deletedCards.contains(card.id)) {
                viewModel.pendingActions.add(card)
            }
        }

        var actionCard: AnnouncementCardEntity? = null

        // Finds the first card whose bottom-sheet link should open automatically and has not been shown yet
        for (card in viewModel.pendingActions) {
            // This value is overwritten on each pass. For example, a bottom-sheet link made of the
            // fixed prefix followed by 42 yields 42. Any other link, or a null one, yields empty
            // and rules the card out.
            viewModel.selectedChildId =
                card.deeplink?.takeIf { it.contains("bottomSheet") }?.replace(
                    "https://open.app.example/bottomSheet/",
                    ""
                ).orEmpty()

            if (card.openLink == true &&
                viewModel.selectedChildId.isNotEmpty()
            ) {
                val deletedCards =
                    viewModel.announcementProtoDataStore.loadDeletedCardIds()
                // The stripped link ID shares the deleted-ID store with card IDs, so a sheet that
                // was already opened is skipped.
                if (!deletedCards.contains(viewModel.selectedChildId)) {
                    actionCard = card
                    break
                }
            }
        }

        actionCard?.let { card ->

            if (viewModel.initialized) {
                viewModel.emit(
                    ParentHomeViewModel.Action.OpenDeeplink(
                        card.deeplink.orEmpty()
                    )
                )

                viewModel.announcementProtoDataStore.addDeletedCard(
                    viewModel.selectedChildId
                )
            }
        }

        viewModel.items.value = viewModel.pendingActions.map { card ->
            card.toCardModel(
                onClicked = {
                    viewModel.emit(
                        ParentHomeViewModel.Action.OpenDeeplink(
                            card.deeplink.orEmpty()
                        )
                    )
                },
                onCloseClicked = {
                    viewModel.viewModelScope.launch {
                        // Dismissal suspends, so the click callback launches it in the view
                        // model's scope.
                        DismissAnnouncementCard(
                            entity = card,
                            viewModel = viewModel
                        )()
                    }
                }
            )
        }
    }
}
