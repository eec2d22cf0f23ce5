/*
 * Drives the home screen by exposing banner state as a StateFlow and sending one-off effects
 * through emitPath, which it inherits from PathEmitter. Construction reads the current user once
 * to fix hasNoBankAccount. It then starts three coroutines: a virtual card check, the welcome flow
 * on the main dispatcher, and a constants fetch followed by a banner load. BannersFlow turns each
 * nullable list from the banner use case into a HomeState.Banner. showLorviNiaModal and
 * handleRoundUpSavings both read and clear the same "MODAL" string in BannerModalDataStore, so
 * whichever runs first and succeeds consumes it.
 */
package eu.ralnovik.android.home

import androidx.annotation.StringRes
import appupdate.InAppUpdateController
import banner.GetBannersUseCase
import app.config.RemoteConfig
import app.constants.ConstantsEntity
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.BannerEntity
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import pr.FeatureType
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import app.feedback.DialogContent
import googlepay.GooglePayManager
import app.home.HomeWelcomeFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.listeners2.PathEmitter
import preferences.BannerModalDataStore
import app.preferences.BannerModalType
import app.preferences.BannerModalType.BannerModalKey
import app.preferences.PreferencesStore
import app.rewards.RewardInfoMapper
import app.ui.text.UiText
import com.google.android.play.core.appupdate.AppUpdateInfo

class HomeViewModel(
    val meRepository: MeRepository2,
    private val getRewardInfosUseCase: RewardInfoMapper,
    val applicationStorage: PreferencesStore,
    private val bannerModalDataStore: BannerModalDataStore,
    private val isFeatureAvailableUseCase: UpsellCheckStreamUseCase,
    val vaultsRepository: VaultRepository2,
    val featureNeedsUpsellUseCase: UpsellCheckUseCase,
    private val getTeenBannersUseCase: GetBannersUseCase,
    val remoteConfig: RemoteConfig,
    val googlePayManager: GooglePayManager,
    private val updateManager: InAppUpdateController,
    private val constantsRepository: ConstantsRepository2
) : PathEmitter<HomeViewModel.HomeState, HomeViewModel.HomeEffect>() {

    var isReady = false
    val rewardInfosUseCase get() = getRewardInfosUseCase
    /**
     * emit and sendEffect both pass the effect unchanged to emitPath, so callers may use either
     * one.
     */
    fun emit(effect: HomeEffect) = emitPath(effect)
    fun sendEffect(effect: HomeEffect) = emitPath(effect)
    private var isStarted = false

    /**
     * Null until the init coroutine's fetch returns, and stays null if the result carries no data.
     */
    private var constants: ConstantsEntity? = null

    /**
     * Upstream collection starts with the first subscriber and stops 5000 ms after the last one
     * leaves, so quick resubscriptions reuse it. Before the first emission, subscribers see a
     * banner state with an empty list.
     */
    val banners: StateFlow<HomeState> = BannersFlow(getTeenBannersUseCase.banners)
        .stateIn(scope, SharingStarted.WhileSubscribed(5000L), HomeState.Banner(emptyList()))
    /**
     * Fixed once at construction. It is true both when getMe returns null and when the user has no
     * bank account, and later changes to the user are not reflected.
     */
    val hasNoBankAccount: Boolean

    init {
        val me = meRepository.getMe()
        hasNoBankAccount = me?.bankAccount == null
        if (!isStarted) {
            // Runs asynchronously, so init returns before the check completes.
            scope.launch { VirtualCardCheck(this@HomeViewModel, false).check() }
        }

        // Uses the HomeWelcomeFlow instance as a function, passing it this view model, on the main
        // dispatcher.
        scope.launch(Dispatchers.Main) { HomeWelcomeFlow(this@HomeViewModel)() }

        // Both steps share one coroutine, so the banner load starts only after fetchConstants has
        // returned and constants has been assigned.
        scope.launch {
            constants = constantsRepository.fetchConstants(false).data
            getTeenBannersUseCase.load()
        }
    }

    sealed class HomeState {
        data class Banner(
            val banners: List<BannerEntity>
        ) : HomeState()
    }

    /**
     * A cold adapter: each collect starts a new collection of source and wraps every list it
     * emits.
     */
    class BannersFlow(
        private val source: Flow<List<BannerEntity>?>
    ) : Flow<HomeState.Banner> {
        override suspend fun collect(collector: FlowCollector<HomeState.Banner>) {
            source.collect(BannersCollector(collector))
        }

        private class BannersCollector<T>(private val collector: FlowCollector<HomeState.Banner>) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // The collector is generic, so the value is cast back to the banner list type. A
                // null emission becomes HomeState.Banner with an empty list.
                val all = value as List<BannerEntity>?
                collector.emit(HomeState.Banner(all ?: emptyList()))
            }
        }
    }

    /**
     * One-shot events sent through emitPath, as opposed to the retained HomeState.
     */
    sealed class HomeEffect : HomeContract.Effect() {
        data class DisplayWelcomeDialog(
            @StringRes val subtitle: Int,
            val amount: String
        ) : HomeEffect()

        data class BottomSheet(val feedbackModel: DialogContent.Standard) : HomeEffect()
        data class BottomSheetButtonHorizontal(val feedbackModel: DialogContent.Standard.TwoButtonHorizontal) : HomeEffect()

        data class OpenSubscriptionInfo(val type: ChurningFragment.Type) : HomeEffect()

        /** Open the kard link screen */
        data class OpenLorviNia(val childId: String) : HomeEffect()

        /** Open the referral screen */
        data object OpenReferral : HomeEffect()

        /** Open the card order screen. */
        data object OpenCardOrder : HomeEffect()
        data object OpenCardOrderAskParent : HomeEffect()

        /** Open the locking screen of transactions. */
        data class OpenLockTransaction(val firstName: String) : HomeEffect()

        /** Open kard link modal. */
        data class LorviNia(val childId: String) : HomeEffect()

        /** Open kyc for adult. */
        data object OpenKycAdult : HomeEffect()
        data object OpenKycTeen : HomeEffect()
        /** Open kyc. */
        data object OpenKyc : HomeEffect()

        /** Open rewards. */
        data class OpenTellaRex(val isAppOpened: Boolean, val hasParent: Boolean) : HomeEffect()

        /** Open Google Pay activation. */
        data object OpenGPayActivation : HomeEffect()

        /** Display the birthday message. */
        data class DisplayBirthdayDialog(val firstName: String, val age: Int) : HomeEffect()

        object DisplayCouponHidden : HomeEffect()

        /** Display the coupon active. */
        data object DisplayCouponActive : HomeEffect()

        /** Open coupon shortage reorder. */
        data class OpenShortageCoupon(val isReorder: Boolean = false) : HomeEffect()


        /** Upsell for round-ups. */
        data class Upsell(val feature: FeatureType = FeatureType.ROUND_UP_SAVINGS) : HomeEffect()

        data class NewVaultRoundUp(val roundupEnabled: Boolean = true) : HomeEffect()

        /**
         * Carries the whole Me snapshot together with the KYC alert kind, so the dialog does not
         * read the repository again.
         */
        data class DisplayAccountDialog(val me: Me, val type: HomeContract.KycAlert) : HomeEffect()

        data class FlexibleUpdate(val appUpdateInfo: AppUpdateInfo) : HomeEffect()

        object OpenGooglePayError : HomeEffect()

        data object OpenElleDex : HomeEffect()
        data object OpenElleDexAdult : HomeEffect()

        data object OpenMoneyRequest : HomeEffect()

        data object OpenVisaVirtualCard : HomeEffect()

        data object OpenCardsTab : HomeEffect()

        data object DisplayCouponDismissed : HomeEffect()
    }

    /**
     * Check the flexible update status and display the dialog if needed.
     *
     * @return Whether the flexible update is activated.
     */
    suspend fun checkAppUpdate(): Boolean {
        // A null result means no flexible update is offered, and then nothing is emitted.
        // Otherwise the info travels inside the FlexibleUpdate effect.
        val myAppUpdate = updateManager.fetchFlexibleUpdateInfo()
        if (myAppUpdate != null) {
            emitPath(HomeEffect.FlexibleUpdate(myAppUpdate))
            return true
        }
        return false
    }

    /**
     * Show the kard link modal.
     *
     * @return Whether the modal was shown.
     */
    suspend fun showLorviNiaModal(): Boolean {
        // orEmpty makes a missing value and an empty string take the same early false return.
        val string = bannerModalDataStore.getString("MODAL").orEmpty()
        if (string.isEmpty()) return false

        // Matching is by substring of the enum name, so one stored value can carry several keys,
        // such as LORVINIA and a seasonal variant.
        if (string.contains(BannerModalKey.LORVINIA.name)) {
            // The first variant whose name appears in the stored value wins.
            val entry = BannerModalType.SettingsEntry.values().firstOrNull { entry ->
                bannerModalDataStore.getString("MODAL")?.contains(entry.name) == true
            } ?: BannerModalType.SettingsEntry.DEFAULT
            // If getMe returns null, meId falls back to an empty string and the modal is still
            // shown.
            val me = meRepository.getMe()
            val meId = me?.id ?: ""
            // Each known variant selects a title, subtitle and image. Any other entry returns
            // false before the store is cleared, so the stored value survives for a later call.
            val (titleRes, messageRes, image) = when (entry) {
                BannerModalType.SettingsEntry.DEFAULT -> {
                    Triple(
                        R.string.kard_link_title_teen,
                        R.string.kard_link_subtitle_teen,
                        R.drawable.background_share_kard_link
                    )
                }

                BannerModalType.SettingsEntry.CHRISTMAS -> {
                    Triple(
                        R.string.xmas_kard_link_title_teen,
                        R.string.xmas_kard_link_subtitle_teen,
                        R.drawable.background_xmas_share_kard__link
                    )
                }

                BannerModalType.SettingsEntry.BIRTHDAY -> {
                    Triple(
                        R.string.kard_link_bitrthday_title_teen,
                        R.string.kard_link_bitrthday_subtitle_teen,
                        R.drawable.background_bday_share_kard_link
                    )
                }

                else -> {
                    return false
                }
            }
            // The share button's action receives this view model and the user id.
            emitPath(
                HomeEffect.BottomSheet(
                    DialogContent.Standard.Banner(
                        icon = image,
                        title = UiText.ResourceText(titleRes),
                        subtitle = UiText.ResourceText(messageRes),
                        buttonTitle = UiText.ResourceText(R.string.common_share),
                        buttonAction = DismissAndShowScreenAction(this, meId)
                    )
                )
            )
            // Clears the whole stored value, not just the LORVINIA part. For example, a stored
            // "LORVINIA_SAVING" is emptied here, and a later handleRoundUpSavings call then finds
            // nothing and returns false.
            bannerModalDataStore.putString("MODAL", "")
        } else {
            return false
        }
        return true
    }

    /**
     * Handle round up savings.
     * Display a dialog if conditions are met.
     *
     * @return true if the dialog is displayed.
     */
    suspend fun handleRoundUpSavings(): Boolean {
        val string = bannerModalDataStore.getString("MODAL").orEmpty()
        // True only when the user's subscription lists roundUpSavings as enabled. A missing user,
        // subscription or features all count as false.
        val promotion = meRepository.getMe()?.subscription?.features?.roundUpSavings == true
        // Substring matching as in showLorviNiaModal, so SAVING can share the stored value with
        // other keys.
        if (!string.isEmpty() && string.contains(BannerModalKey.SAVING.name)) {
            val canEnableRoundUpSavings =
                isFeatureAvailableUseCase.isFeatureAvailable(FeatureType.ROUND_UP_SAVINGS)
                    && promotion
            // When either condition fails, the method returns false without touching the store, so
            // the key remains for a later call.
            if (!canEnableRoundUpSavings) {
                return false
            }
            // The sheet is launched in its own coroutine. The store is cleared and true is
            // returned before the sheet has necessarily been emitted.
            scope.launch { showRoundUpSavingsSheet() }
            bannerModalDataStore.putString("MODAL", "")
            return true
        }
        return false
    }

    /**
     * True only for a subscription whose status is still ACTIVE but which has a cancelledAt date.
     * An absent user or subscription gives false.
     */
    fun hasCancelledSubscription(): Boolean {
        val subscription = meRepository.getMe()?.subscription
        return subscription != null
            && subscription.status == Subscription.SubscriptionStatus.ACTIVE
            && subscription.cancelledAt != null
    }
}
