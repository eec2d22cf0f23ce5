package eu.ralnovik.android.homeParent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import announcement.ui.CardPagerUiModel
import app.announcementcard.AnnouncementCardStore
import app.banner.BannerAdapter
import app.banner.BannerItemType
import app.childselect.ParentNotificationsCheck
import app.childselect.RefreshJob
import app.childselect.ValueComparator
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.feedback.DialogContent
import app.flow3.DeepLinkHandler
import app.permission.PermissionChecker
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.ui.text.UiText
import appupdate.InAppUpdateController
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.ObratroStatus
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.models.feature.AnnouncementCardEntity
import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.feature.FeatureRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.HomeContract.KycAlert
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * View model of [HomeParentFragment]: the parent's infos and the family's children, the
 * announcement cards, and the one-off prompts (update, birthday, Christmas and kard link sheets).
 * Built by app.di2.HomeParentViewModelDefinition.
 */
class ParentHomeViewModel(
    val meRepository: MeRepository2,
    private val graphQueryRepository: GraphQueryRepository,
    preferencesStore: PreferencesStore,
    private val linkPayDataStore: DataStore,
    private val deepLinkHandler: DeepLinkHandler,
    private val permissionChecker: PermissionChecker,
    private val kotlinLegacyBridgeRepository: ConstantsRepository2,
    private val inAppUpdateController: InAppUpdateController,
    checkFeature: FeatureRepository,
    announcementCardStore: AnnouncementCardStore,
) : StateViewModel<ParentHomeViewModel.State>() {

    val applicationStorage = preferencesStore
    val featureRepository = checkFeature
    val announcementProtoDataStore = announcementCardStore
    val parentTransactionsRepository get() = graphQueryRepository

    /** The KYC alert that [app.childselect.KycStatusUpdater] raises on a new rejection. */
    val kycAlert = MutableStateFlow<KycAlert?>(null)

    /** Announcement cards not dismissed, refilled by [RefreshAnnouncementCards]. */
    val pendingActions = mutableListOf<AnnouncementCardEntity>()

    /** Bottom-sheet suffix of the deeplink last checked by [RefreshAnnouncementCards]. */
    var selectedChildId = ""

    /** Set by [ParentNotificationsCheck] once a run ends without a prompt. */
    var initialized = false
    private var notificationsCheck: Job? = null

    internal val items = MutableStateFlow<List<CardPagerUiModel>>(emptyList())
    val banners = MutableLiveData<List<BannerAdapter.BannerItem>>(emptyList())
    val orderCardPopup = MutableLiveData<OrderCardPopup>()

    /** The children and the parent that the recurring top-up buttons act on. */
    val topupGate: ParentHomeViewModel get() = this

    data class State(
        val step: Step = Step.Idle,
        val showReferral: Boolean = false,
        val referralAmounts: ReferralAmounts = ReferralAmounts(),
    )

    data class ReferralAmounts(val amount: String = "", val bonus: String = "")

    data class OrderCardPopup(val childId: String)

    sealed class Step {
        object Idle : Step()

        data class BirthdayDialog(val childName: String, val age: Int, val childId: String) : Step()

        internal data class UserInfos(val me: Me?, val cards: List<CardPagerUiModel>) : Step()
    }

    sealed class Action : StateViewModel.UiEvent {
        data class OpenDeeplink(val deeplink: String) : Action()
        data class LorviNia(val kardId: String) : Action()
        data class LorviNiaBottomSheet(val hide: DialogContent) : Action()
        data class ShowSuccessDialog(val title: UiText, val subtext: UiText) : Action()
        data object Dismiss : Action()
        data object NotPaying : Action()
        data class ConfirmRecurringTopup(val childId: String, val recurringId: String) : Action()
        data class OpenRecurringTopupDetail(val childId: String, val recurringId: String) : Action()
        data class StartRecurringTopup(val childId: String) : Action()
    }

    init {
        // Each new profile, family or announcement list redraws the parent's infos and cards.
        combine(meRepository.meEvents, meRepository.familyEvents, featureRepository.cardsState) { me, family, cards ->
            RefreshAnnouncementCards(this, if (cards.errors.isNullOrEmpty()) cards.data.orEmpty() else emptyList())()
            updateState { it.copy(step = Step.UserInfos(me, items.value)) }
            banners.value = banners(family)
        }.launchIn(viewModelScope)
    }

    override fun createInitialState() = State()

    /**
     * The banners of the home, by priority: until the family's first top-up, the top-up intro of each
     * approved child, which opens the child selector (TopUpIntroFragment).
     */
    private fun banners(family: Family?): List<BannerAdapter.BannerItem> =
        family?.takeUnless { it.isTopupDone }?.memberships.orEmpty()
            .filter { it.type != Me.UserCategory.PARENT && it.status == ObratroStatus.APPROVED && it.member?.id != null }
            .map {
                BannerAdapter.BannerItem(BannerItemType.TOPUP_INTRO, null, it.member?.id, it.member?.profile?.firstName,
                    null, null, null, true, null, null, false, null, null, false)
            }
            .sortedWith(ValueComparator<Unit>())

    fun state(): LiveData<State> = stateLiveData

    fun events() = eventLiveData

    fun sendAction(action: Action) = sendEvent(action)

    fun emit(action: Action) = sendAction(action)

    fun emitAction(action: Action) = sendAction(action)

    fun dispatch(action: Action) = sendAction(action)

    fun me(): Me? = meRepository.getMe()

    /** The family's children (every membership that is not a parent's). */
    fun children(): List<Memberships> = meRepository.getNonParentMemberships()

    /** The child whose member id is [childId], if the family has one. */
    fun childMembership(childId: String): Memberships? = children().find { it.member?.id == childId }

    /** True for an ACTIVE subscription without a cancellation time (see [hasCancelledSubscription]). */
    fun isPaying(): Boolean = me()?.subscription?.status == Subscription.SubscriptionStatus.ACTIVE && !hasCancelledSubscription()

    /** Refreshes the profile, the family and the announcement cards. */
    fun refresh(fullSync: Boolean) {
        viewModelScope.launch { RefreshJob(this@ParentHomeViewModel).run() }
    }

    fun refreshInBackground(delayMillis: Long) {
        viewModelScope.launch {
            delay(delayMillis)
            RefreshJob(this@ParentHomeViewModel).run()
        }
    }

    /** Runs the one-off prompts until one run shows none. */
    fun refreshUserInfos() {
        // One run at a time: two runs at once both saw the kard-link MODAL and opened its screen twice.
        if (!initialized && notificationsCheck?.isActive != true) notificationsCheck = viewModelScope.launch { ParentNotificationsCheck(this@ParentHomeViewModel).run() }
    }

    fun refreshKycTopup(childId: String) {
        viewModelScope.launch { TopupToRecurringSuccessSuspend(this@ParentHomeViewModel, childId)() }
    }

    fun refreshRecurring(childId: String) {
        viewModelScope.launch { RecurringTopupSuccessSuspend(this@ParentHomeViewModel, childId)() }
    }

    /** The home's children list holds approved children only; pending ones are left out of it. */
    fun hidesPendingChildren(): Boolean = true

    fun showReferralStep(mapper: ReferralStepMapper) = updateState(mapper)

    /** True for a subscription still ACTIVE that has a cancellation time. */
    fun hasCancelledSubscription(): Boolean {
        val subscription = meRepository.getMe()?.subscription
        return subscription != null &&
            subscription.status == Subscription.SubscriptionStatus.ACTIVE &&
            subscription.cancelledAt != null
    }

    /** @return whether a flexible update is offered. */
    suspend fun checkAppUpdate(): Boolean = inAppUpdateController.fetchFlexibleUpdateInfo() != null

    /**
     * Shows the kard link sheet once a "MODAL" value has been stored: for the child the push stored
     * under "CHILD_ID", else the first child.
     *
     * @return whether the sheet was shown.
     */
    suspend fun showLorviNiaModal(): Boolean {
        if (linkPayDataStore.getString("MODAL").isNullOrEmpty()) return false
        val childId = linkPayDataStore.getString("CHILD_ID")
            ?: meRepository.getFirstSortedMembership()?.member?.id ?: return false
        sendAction(Action.LorviNia(kardId = childId))
        linkPayDataStore.putString("MODAL", "")
        return true
    }
}
