package eu.ralnovik.android.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.cards.OrderCardUseCase
import eu.ralnovik.android.data.models.VelleVanReason
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * What the screens of a home share with the home around them (one instance, injected; see
 * app.di2.HomeRouterDefinition): the tab to show, the page of the savings tab and whether its
 * header is expanded, whether the banners' section is slid in, and the screen to open next.
 */
class HomeFlowController(private val orderCard: OrderCardUseCase) : ViewModel() {

    /** Screens of the home that other screens open. */
    enum class Destination { PARENT_REFERRAL }

    /** Offers of the home that a screen may close. */
    enum class ActionType { INSTANT_ISSUE }

    private val dismissedActions = mutableSetOf<ActionType>()

    /**
     * Issues a card at once for the member [memberId] (the card page's order button while instant
     * issue attempts remain), through the card order that AccountViewModel.orderCard places; nothing
     * is ordered once the user closed the instant issue offer.
     */
    fun attemptInstantIssue(memberId: String) {
        if (ActionType.INSTANT_ISSUE in dismissedActions || memberId.isEmpty()) return
        viewModelScope.launch { orderCard(false, null, VelleVanReason.LOST.name) }
    }

    /** Closes the home's offer of [type]. */
    fun dismissMction(type: ActionType) {
        dismissedActions += type
    }

    private val tabIndex = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    private val position = MutableStateFlow(0)
    private val _expanded = MutableStateFlow(true)
    private val bannerVisible = MutableStateFlow(true)
    private val _destinations = MutableSharedFlow<Destination>(extraBufferCapacity = 1)
    private val _refreshes = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Whether the header of the savings tab is expanded. */
    val expanded: StateFlow<Boolean> = _expanded.asStateFlow()

    /** Screens asked for, for the home activity to open. */
    val destinations: SharedFlow<Destination> = _destinations.asSharedFlow()

    /** Reloads asked for by the home's pages (true: skip the caches), for the home's screens to act on. */
    val refreshes: SharedFlow<Boolean> = _refreshes.asSharedFlow()

    /** Asks the home's screens to reload their data; [force] skips the caches. */
    suspend fun refresh(force: Boolean) {
        _refreshes.emit(force)
    }

    /** Asks the home to show the tab at [index]. */
    suspend fun selectTab(index: Int) {
        tabIndex.emit(index)
    }

    /** Calls [action] with every tab index asked for; suspends while collected. */
    suspend fun observeTabIndex(action: (Int) -> Unit) {
        tabIndex.collect { action(it) }
    }

    fun setExpanded(isExpanded: Boolean) {
        _expanded.value = isExpanded
    }

    /** Moves the savings tab to its page at [page]. */
    fun scrollToPage(page: Int) {
        position.value = page
    }

    /** Calls [action] with the savings tab's page, now and on each change; suspends while collected. */
    suspend fun collectPosition(action: (Int) -> Unit) {
        position.collect { action(it) }
    }

    /**
     * Called by scrolling lists with whether they scroll up: the banners' section slides in when
     * scrolling up and out when scrolling down.
     */
    fun setHomeFlag(isScrollingUp: Boolean) {
        bannerVisible.value = isScrollingUp
    }

    /** Calls [action] with whether the banners' section is shown, on each change; suspends while collected. */
    suspend fun observeBannerSlides(action: (Boolean) -> Unit) {
        bannerVisible.collect { action(it) }
    }

    suspend fun open(destination: Destination) {
        _destinations.emit(destination)
    }

    suspend fun navigate(destination: Destination) = open(destination)

    /** Opens the home's vault tab on its page at [index] (the notification centre's teen referral offer opens the referral page, 1). */
    suspend fun openFlow(index: Int) { scrollToPage(index); vaultTab.emit(index) }

    private val vaultTab = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** Calls [action] with the page of every request to show the vault tab; suspends while collected. */
    suspend fun observeVaultTab(action: (Int) -> Unit) {
        vaultTab.collect { action(it) }
    }

    /** Calls [action] with the savings tab's page (1: the referral page), now and on each change; suspends while collected. */
    suspend fun observeReferralVisibility(action: (Any?) -> Unit) = collectPosition(action)
}
