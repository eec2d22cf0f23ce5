package eu.ralnovik.android.home

import app.analytics.AnalyticsTracker
import app.announcementcard.AnnouncementCardStore
import app.constants.ConstantsEntity
import app.constants.ConstantsRepository2
import app.di2.ModirumRegistrationManager
import app.di2.StateViewModel
import app.preferences.PreferencesStore
import app.preferences.DataStore
import app.home.HomeCombinedFlow
import app.home.HomeUiModel
import usecase.CoroutineUseCase
import googlepay.GooglePayManager
import app.zenralor.ui.CardDeliveryTrackingProgressUiModel
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.models.feature.AnnouncementCardEntity
import eu.ralnovik.android.data.repositories.feature.FeatureRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.HomeContract.KycAlert
import announcement.ui.CardPagerUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The teen and adult home screen (HomeFragment): the user's header and sections, the KYC alert,
 * the announcement cards, and the one-off [HomeState]s the screen acts on.
 */
class HomeViewModel2(
    val meRepository: MeRepository2,
    val featureRepository: FeatureRepository,
    val analytics: AnalyticsTracker,
    val preferencesStore: PreferencesStore,
    val announcementStore: AnnouncementCardStore,
    private val constantsRepository: ConstantsRepository2,
    val registrationManager: ModirumRegistrationManager,
    val transactions: TransactionRepository,
    val teenBannersUseCase: CoroutineUseCase,
    val bannerModalDataStore: DataStore,
    val googlePayManager: GooglePayManager,
) : StateViewModel<HomeViewModel2.HomeUiState>(), KoinComponent {

    /** The home's startup prompts and their banners ([HomeViewModel]); its effects reach the screen as this model's [HomeState]s. */
    val dialogBannerSubViewModel: HomeViewModel by inject()

    /** The app's constants (feature flags, referral amounts); null until loaded. */
    val constants = MutableStateFlow<ConstantsEntity?>(null)
    val constantsState get() = constants

    /** Whether the user has no bank account yet (set by HomeCombinedFlow, read by the banner taps). */
    var hasNoBankAccount = false
    val applicationStorage get() = preferencesStore

    /** The account alert to show for the user's KYC state; null while none is due. */
    val kycAlert = MutableStateFlow<KycAlert?>(null)

    /** Whether the next KYC status check also looks at the card and its deadline. */
    var shouldCheckKyc = true

    /** Whether the last KYC status check raised an alert. */
    var isStarted = false

    /** Whether the home is in front, with no sheet of its own over it. */
    var active = true
        private set

    /** Whether the pull-to-refresh spinner is shown. */
    val refreshing = MutableStateFlow(false)

    /** The announcement cards of the home, without those the user dismissed. */
    val _announcements = mutableListOf<AnnouncementCardEntity>()

    /** The announcement cards as the home's pager draws them (RefreshAnnouncementsCoroutine). */
    val _announcementsState = MutableStateFlow<List<CardPagerUiModel>>(emptyList())

    /** One announcement refresh at a time: the start's load and the first resume's run together, and each clears then refills the list. */
    private val announcementsLock = Mutex()

    /** The id of the last bottom sheet an announcement card opens. */
    var bottomSheetId = ""

    /** Whether the user is a teen (a child account), who asks a parent rather than choosing whom to ask. */
    val isTeenAccount: Boolean get() = meRepository.getMe()?.type == Me.UserCategory.TEEN

    init {
        launch { loadHome(false) }
        launch { merge(transactions.newestTransactions, transactions.upcomingTransactions, _announcementsState, teenBannersUseCase.banners).collect { showHome() } }
        launch { kycAlert.filterNotNull().collect(SeenAccountDialogCollector(this@HomeViewModel2)) }
        launch { dialogBannerSubViewModel.events.collect { emit(it) } }
    }

    override fun createInitialState() = HomeUiState()

    fun events() = eventLiveData

    /** Whether the rating prompt is due once the current dialog closes. */
    var shouldShowRating = false
        private set

    /** What the home screen draws. */
    data class HomeUiState(
        val content: HomeContent = HomeContent.Loading,
        val cardOrderProgressBarUiModel: CardDeliveryTrackingProgressUiModel? = null,
        val shouldShowMenuItemOnboarding: Boolean = false,
    )

    /** The home's body: nothing while loading, then the header and its sections. */
    sealed interface HomeContent {
        data object Loading : HomeContent
        data class Loaded(val data: HomeUiModel) : HomeContent
    }

    /** A one-off state the home screen acts on (a screen or a dialog to open). */
    sealed interface HomeState : StateViewModel.UiEvent {
        data object NoAction : HomeState
        class ShowAlertDialog(val isReorder: Boolean = false) : HomeState
        data object ShowCouponDialog : HomeState
        data object ShowDialogAction : HomeState
        data object ShowAdultCardOrder : HomeState
        data object ShowCardOrder : HomeState
        data object ShowKycCheck : HomeState
        data object SyneTor : HomeState
        data class ChildHome(val isTeen: Boolean) : HomeState
        data class OpenRecurringPaymentEffect(val recurringPaymentId: String) : HomeState
        data class OpenTransactionDetail(val transactionId: String) : HomeState
        data class OpenChildTransactions(val childId: String) : HomeState
        data class DeeplinkEvent(val deeplink: String) : HomeState
        data class OpenSubscriptionInfo(val type: ChurningFragment.Type) : HomeState
        data object OpenCardOrderTeenMoneyRequest : HomeState
        data object OpenMoneyRequest : HomeState
        data object CheckAppUpdate : HomeState
        data object ObserveState : HomeState
        data object OpenRating : HomeState
        data object OpenSendPayment : HomeState
        data object OpenElleDexTeen : HomeState
        data class OpenTopupStatus(val topupId: String) : HomeState
        data class DisplayDialog(val me: Me, val type: KycAlert) : HomeState
    }

    /** A user action on the home screen. */
    sealed interface HomeEvent {
        data object None : HomeEvent
        data class UserId(val id: String) : HomeEvent
    }

    fun emit(state: HomeState) = navigate(state)
    fun emitEffect(state: HomeState) = emit(state)

    /** "See more" under the last transactions ([HomeEvent.UserId]) opens the user's transactions. */
    fun send(event: HomeEvent) {
        if (event is HomeEvent.UserId) emit(HomeState.OpenChildTransactions(event.id))
    }

    fun setActive(value: Boolean) {
        active = value
    }

    fun nextFlag(value: Boolean) {
        shouldShowRating = value
    }

    /** The home is back in front: it reloads, so what other screens changed shows. */
    fun resume() {
        setActive(true)
        launchRepositoryRefresh(false)
    }

    /**
     * An active subscription that carries a cancellation date is not being paid: the sheet saying
     * so opens.
     */
    fun checkNotPaying() {
        val subscription = meRepository.getMe()?.subscription ?: return
        if (subscription.status == Subscription.SubscriptionStatus.ACTIVE && subscription.cancelledAt != null) {
            emit(HomeState.OpenSubscriptionInfo(ChurningFragment.Type.Reason.NotPaying))
        }
    }

    fun setRefreshing(value: Boolean) {
        refreshing.value = value
    }

    /** Loads the constants and the announcement cards; [force] skips the caches. */
    suspend fun loadHome(force: Boolean) {
        showHome()
        constants.value = constantsRepository.fetchConstants(force).data
        transactions.loadNewestTransactions(5)
        transactions.loadUpcomingTransactions(5)
        val cards = featureRepository.getCards(force).data.orEmpty()
        announcementsLock.withLock { RefreshAnnouncementsCoroutine(cards) }
        teenBannersUseCase.load()
        setRefreshing(false)
    }

    /**
     * Draws the home from the cached user through HomeCombinedFlow: the balance header with its ask and send buttons,
     * then the banners, upcoming payments, last transactions, announcement cards and referral row, or the sections of
     * a user without any; it runs the KYC status check each time.
     */
    suspend fun showHome() {
        val me = meRepository.getMe() ?: return
        val lists = listOf(transactions.newestTransactions.value.data.orEmpty(), transactions.upcomingTransactions.value.data.orEmpty(),
            teenBannersUseCase.banners.value.orEmpty(), _announcementsState.value)
        HomeCombinedFlow(arrayOf(flowOf(me), *lists.map { flowOf(it) }.toTypedArray()), this).collect {}
    }

    /** Reloads the announcement cards in the background; [refreshCache] skips their cache. */
    fun launchRepositoryRefresh(refreshCache: Boolean) {
        launch { loadHome(refreshCache) }
    }
}
