package eu.ralnovik.android.homeParent

import android.graphics.Point
import androidx.lifecycle.viewModelScope
import app.announcementcard.AnnouncementCardStore
import app.di2.FlowRepository
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.feature.AppTabParent
import eu.ralnovik.android.data.repositories.feature.FeatureRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.HomeTabsViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.preferences.PreferencesStore

/**
 * ViewModel for [MainParentActivity]: the Activity badge, the announcement
 * dots on the bottom-nav tabs and marking a tab's announcement cards as seen.
 */
class HomeParentViewModel(private val meRepository: MeRepository2, private val applicationStorage: PreferencesStore, private val refreshManager: FlowRepository, private val featureRepository: FeatureRepository, private val announcementProtoDataStore: AnnouncementCardStore) : StateViewModel<HomeParentViewModel.State>() {

    /** UI state of the parent shell. */
    data class State(val step: HomeStep = HomeStep.IdleStep)

    /** Step of the parent shell state. */
    sealed class HomeStep {
        /** Red dot against the Activity tab when pending items exist. */
        class BooleanStep(val enabled: Boolean) : HomeStep()

        /** Announcement dots to show on the bottom-nav tabs. */
        class TabHighlightStep(val tabHighlight: List<HomeTabsViewModel.TabHighlight>) : HomeStep()

        object IdleStep : HomeStep()

        object DismissedStep : HomeStep()
    }

    /**
     * Shared instance returned as the initial state, starting at IdleStep.
     */
    private val state = State()

    init {
        viewModelScope.launch {
            // The badge is recomputed only for activity-center refreshes; other refresh types are
            // filtered out.
            refreshManager.refresh({ FlowRepository.RefreshType.REFRESH_ACTIVITY_CENTER.matches(it) }) { updateBadge() }
        }
        // A failing seen-dot stream is treated as nothing seen, so dots still show instead of the
        // combined flow dying.
        combine(featureRepository.cardsState, announcementProtoDataStore.seenDot.catch { emit(emptyList()) }) { cardsResponse, seenIds ->
            val cards = if (cardsResponse.errors.isNullOrEmpty()) cardsResponse.data ?: emptyList() else emptyList()
            // Each emission of either source rebuilds all three tab highlights from scratch.
            updateState { current ->
                current.copy(step = HomeStep.TabHighlightStep(listOf(HomeTabsViewModel.TabHighlight(R.id.familly, cards.any { it.appTab == AppTabParent.HOME.name && it.id !in seenIds }, R.drawable.ic_family, R.drawable.ic_family, Point(6, 6)), HomeTabsViewModel.TabHighlight(R.id.referral, cards.any { it.appTab == AppTabParent.REFERRAL.name && it.id !in seenIds }, R.drawable.ic_gift, R.drawable.ic_gift_dot, Point(6, 6)), HomeTabsViewModel.TabHighlight(R.id.settings, cards.any { it.appTab == AppTabParent.SETTINGS.name && it.id !in seenIds }, R.drawable.ic_nav_settings, R.drawable.ic_nav_settings_dot, Point(6, 6)))))
            }
        }.launchIn(viewModelScope)
    }

    override fun createInitialState(): State = state

    /**
     * Recompute the Activity tab badge from the cached profile: unread
     * Activity items or pending topup requests from children light it up.
     */
    fun updateBadge() {
        val me = meRepository.getMe()
        // Pending topup requests light the badge even with zero unread items; a missing profile
        // leaves it off.
        val hasUnread = (me != null && me.unreadActivityItemsCount > 0) || me?.topupRequestsFromChildren?.isNotEmpty() == true
        updateState(WithStepMapper(hasUnread))
    }

    /** Marks the announcement cards of the tab with the given [index] as seen. */
    fun selectTab(index: Int) {
        // An index matching no tab gives a null name, which only matches cards whose tab is null.
        val target = AppTabParent.entries.firstOrNull { it.index == index }
        viewModelScope.launch {
            markTabSeen(target?.name)
        }
    }

    /** Mark all unseen announcement cards for [tabName] as seen. */
    private suspend fun markTabSeen(tabName: String?) {
        // Reads one snapshot of the cards; a flow that completes empty means nothing is marked.
        val cardsResponse = featureRepository.cardsState.firstOrNull()
        val cards = cardsResponse?.data ?: emptyList()
        // Seen ids are reloaded for every card checked; cards with a null id are dropped after
        // filtering.
        val unseenForTab = cards.filter { it.appTab == tabName && it.id !in announcementProtoDataStore.loadSeenDotIds() }.mapNotNull { it.id }
        for (cardId in unseenForTab) {
            announcementProtoDataStore.markSeen(cardId)
        }
    }
}
