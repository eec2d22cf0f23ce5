/*
 * Rebuilds the announcement list from API cards that are not marked deleted, opens at most one
 * bottom-sheet deeplink, then publishes card models whose close action dismisses the card.
 */
package eu.ralnovik.android.home

import androidx.lifecycle.viewModelScope
import announcement.ui.toCardModel
import eu.ralnovik.android.data.models.feature.AnnouncementCardEntity
import eu.ralnovik.android.home.HomeViewModel2.HomeState
import kotlinx.coroutines.launch

suspend fun HomeViewModel2.RefreshAnnouncementsCoroutine(announcementsFromApi: List<AnnouncementCardEntity>) {
    _announcements.clear()
    _announcements.addAll(
        announcementsFromApi.filter { it.id !in announcementStore.loadDeletedCardIds() }
    )
    val first = _announcements.find { ann ->
        // Stored on the view model for every checked card, so the found card's id is kept
        bottomSheetId = if (ann.deeplink?.contains("bottomSheet") == true) {
            ann.deeplink?.replace("https://open.app.example/bottomSheet/", "") ?: ""
        } else ""
        // Deleted ids are reloaded for each checked card, so a sheet that has already been shown
        // is not opened again.
        ann.openLink == true && bottomSheetId.isNotEmpty() && bottomSheetId !in announcementStore.loadDeletedCardIds()
    }
    if (first != null) {
        // When inactive, the id is not recorded, so a later refresh can still open the sheet.
        if (active) {
            sendEvent(HomeState.DeeplinkEvent(first.deeplink ?: ""))
            announcementStore.addDeletedCard(bottomSheetId)
        }
    }
    // The close callback is not suspending, so it launches the dismissal in viewModelScope.
    _announcementsState.value = _announcements.map { ann ->
        ann.toCardModel(
            onClicked = { sendEvent(HomeState.DeeplinkEvent(ann.deeplink ?: "")) },
            onCloseClicked = {
                viewModelScope.launch { DismissAnnouncementCoroutine(ann) }
            }
        )
    }
}
