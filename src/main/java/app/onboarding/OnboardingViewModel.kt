/*
 * Drives the onboarding screens from the current user. Each new user emission refetches constants
 * into config and then rebuilds the shown step: either the design of a card being set up, or
 * slides chosen by stage. The click handlers read the same user data and config, pick an
 * OnboardingActions event and pass it to navigate. emitNextStep sees no feature flags until the
 * first fetch has finished. Until then it treats forceCardOrderKyc as on and the shortage coupon
 * as off.
 */
package app.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsEntity
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.extensions2.isAdult
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * stage picks the flow. With stage 0 the user orders the card, with stage 1 they go to the phone
 * or invite steps, and with any other value they get an empty slide list.
 */
class OnboardingViewModel(
        private val meRepository: MeRepository2,
        private val localConfig: AppConfig,
        private val analyticsManager: AnalyticsTracker,
        private val stage: Int,
        private val constantsRepository: ConstantsRepository2) : StateViewModel<OnboardingViewModel.State>() {
    data class State(val step: OnboardingStep = OnboardingStep.CardListStep())

    /**
     * Stays null until a fetch returns, and goes back to null whenever a fetch has no data.
     */
    private var config: ConstantsEntity? = null

    init {
        viewModelScope.launch {
            // Every emission of the user reloads the constants and the card step
            meRepository.meEvents.distinctUntilChanged().collect { loadConfig() }
        }
    }

    /**
     * The fetch is awaited before the step is rebuilt. The step uses only the user, while config
     * serves emitNextStep.
     */
    private suspend fun loadConfig() {
        val result = constantsRepository.fetchConstants(false)
        config = result.data
        emitCardSetupStep()
    }

    /* State logic */
    private val state = State()

    /**
     * Until the first user emission, the state is a CardListStep with no items and titleRes 0.
     */
    override fun createInitialState() = state

    sealed class OnboardingStep {
        /**
         * titleRes holds the button text chosen in emitCardSetupStep, and is 0 when the stage has
         * none.
         */
        class CardListStep(val items: List<EmptyStateEntity> = emptyList(), @StringRes val titleRes: Int = 0) : OnboardingStep() {
        }
        /**
         * highlighted is true for any scheme other than MASTERCARD, a null scheme included.
         */
        class CardDesignStep(@DrawableRes val imageRes: Int, val color: String, val highlighted: Boolean) : OnboardingStep()
    }

    /**
     * The design step is shown only while a card is being set up and stage is 0. Otherwise stage
     * picks the slides and button text; for example, stage 1 gives one limits slide with the
     * invite-parent button.
     */
    fun emitCardSetupStep() {
        val me = meRepository.getMe()
        val cardBeingSetup = me?.cardBeingSetup
        val state = if (cardBeingSetup != null && stage == 0) {
            val isVisa = cardBeingSetup.scheme != Card.Scheme.MASTERCARD.name
            // Only a BLACK design, null counted as BLACK, gets the white icon; any other design
            // gets the black one.
            val imageRes = if ((cardBeingSetup.design ?: "BLACK") == Card.Design.BLACK.name) R.drawable.ic_visa_white else R.drawable.ic_visa_black
            // A null design is reported as "BLACK" here, matching the white icon chosen above.
            val cardColor = cardBeingSetup.design ?: "BLACK"
            OnboardingStep.CardDesignStep(imageRes, cardColor, isVisa)
        } else {
            val items = when {
                stage == 0 -> listOf(
                    EmptyStateEntity(R.drawable.illustration_slide_card_discover, R.string.teen_open_app_slide_card_discover_title, R.string.teen_open_app_slide_card_discover_content),
                    EmptyStateEntity(R.drawable.illustration_slide_online, R.string.teen_open_app_slide_online_title, R.string.teen_open_app_slide_online_content),
                    EmptyStateEntity(R.drawable.illustration_slide_saving, R.string.teen_open_app_slide_saving_title, R.string.teen_open_app_slide_saving_content),
                    EmptyStateEntity(R.drawable.illustration_slide_virtual_card, R.string.teen_open_app_slide_virtual_card_title, R.string.teen_open_app_slide_virtual_card_content)
                )
                stage == 1 -> listOf(
                    EmptyStateEntity(R.drawable.illustration_slide_limits, R.string.teen_open_app_slide_limits_title, R.string.teen_open_app_slide_limits_content)
                )
                else -> listOf()
            }
            val ctaText = when {
                stage == 0 -> R.string.order_card_cta
                stage == 1 -> R.string.onboarding_child_invite_parent_cta
                else -> 0
            }
            OnboardingStep.CardListStep(items, ctaText)
        }
        // The local state shadows the field of that name. Only the step of the current state is
        // replaced.
        updateState { it.copy(step = state) }
    }
    /**
     * One slide as resource ids, which CardDiscoveryAdapter binds to its image, title and content
     * views.
     */
    data class EmptyStateEntity(@DrawableRes val img: Int, @StringRes val title: Int, @StringRes val content: Int)
    /* End of state logic */

    sealed class OnboardingActions : StateViewModel.UiEvent {
        data object OpenKycAdult : OnboardingActions() {
            override fun toString(): String = "OpenKycAdult"
        }
        data object OpenKycTeen : OnboardingActions() {
            override fun toString(): String = "OpenKycTeen"
        }
        class OpenPhoneStep(phoneNumber: String) : OnboardingActions()
        data class OpenShortageCoupon(val isReorder: Boolean) : OnboardingActions() {
            override fun toString(): String = "OpenShortageCoupon(isReorder=$isReorder)"
        }
        class ChildIdStep(val childId: String) : OnboardingActions()
        class InviteChildStep(val childId: String) : OnboardingActions()
        class ChildProfileStep(val childId: String) : OnboardingActions()
        class OpenUrlStep(val url: String) : OnboardingActions()
        data object DisplayCouponActive : OnboardingActions() {
            override fun toString(): String = "DisplayCouponActive"
        }
    }

    /**
     * For stage 0 this chooses among the coupon, KYC and member steps. For any other stage it only
     * chooses phone or invite, by whether the user has a member.
     */
    fun emitNextStep(phoneNumberAvailable: Boolean) {
        val me = meRepository.getMe()
        // childId falls back from the user's id to the first non-parent membership's member, then
        // to an empty string.
        val childId = me?.id ?: meRepository.getNonParentMemberships().firstOrNull()?.member ?.id ?: ""
        val isChild = meRepository.hasMember()
        val phoneNumber = meRepository.getPrimaryMembership()?.member ?.phoneNumber ?: ""
        val isKycApproved = me?.kyc?.globalStatus == KycGlobalStatus.APPROVED
        // A missing age counts as 0, which fails the age check of 15 below.
        val age = me?.profile?.age ?: 0
        val couponEnd = me?.subscription?.cardShortageCouponEndAt
        // The coupon is active only while its end date is a positive number of days from today.
        val couponActive = couponEnd != null && DateUtils.getDaysFromToday(couponEnd, true) > 0
        val featureFlags = config?.featureFlags
        val step = if (this.stage == 0) {
            // By precedence this reads (KYC forced and not approved) or no active coupon. So
            // DisplayCouponActive is reached only when KYC is approved or not forced and the
            // coupon is active; for example, an approved user with an active coupon gets it.
            if (featureFlags?.forceCardOrderKyc != false && !isKycApproved || !couponActive) {
                // The coupon is offered only with KYC cleared, the flag on, age 15 or more and a
                // phone number. A cleared 14-year-old falls to the member steps below.
                if ((featureFlags?.forceCardOrderKyc == false || isKycApproved) && featureFlags?.cardShortageCouponEnabled == true && age >= 15 && phoneNumberAvailable) {
                    OnboardingActions.OpenShortageCoupon(false)
                } else {
                    // With KYC cleared the user goes on by membership. Otherwise they are sent to
                    // KYC, adult or teen by isAdult.
                    if (featureFlags?.forceCardOrderKyc == false || isKycApproved) {
                        if (isChild) {
                            OnboardingActions.ChildIdStep(childId)
                        } else {
                            OnboardingActions.ChildProfileStep(childId)
                        }
                    } else {
                        if (me?.isAdult() == true) {
                            OnboardingActions.OpenKycAdult
                        } else {
                            OnboardingActions.OpenKycTeen
                        }
                    }
                }
            } else {
                OnboardingActions.DisplayCouponActive
            }
        } else {
            if (isChild) {
                OnboardingActions.OpenPhoneStep(phoneNumber)
            } else {
                OnboardingActions.InviteChildStep(childId)
            }
        }
        navigate(step)
    }

    /** The card list's button: the next step, with the coupon offered only to a user with a phone number. */
    fun onPrimaryClick() = emitNextStep(!meRepository.getMe()?.phoneNumber.isNullOrEmpty())

    /** The card being set up: the teen invites a parent. */
    fun onInviteParentClick() = navigate(OnboardingActions.InviteChildStep(meRepository.getMe()?.id ?: meRepository.getNonParentMemberships().firstOrNull()?.member?.id ?: ""))

    /** The card being set up: the welcome link, for the teen to share. */
    fun onWelcomeLinkClick() = navigate(OnboardingActions.OpenUrlStep(localConfig.general.welcomeOneLink))

    /** The shortage sheet's physical-card answer: the card order goes on as when no coupon is offered. */
    fun onCouponResult(isReorder: Boolean) {
        // Same childId fallback as emitNextStep.
        val childId = meRepository.getMe()?.id ?: meRepository.getNonParentMemberships().firstOrNull()?.member?.id ?: ""
        // This matches the KYC-cleared branch of emitNextStep: a user with a member gets
        // ChildIdStep, and any other user gets ChildProfileStep.
        navigate(if (meRepository.hasMember()) OnboardingActions.ChildIdStep(childId) else OnboardingActions.ChildProfileStep(childId))
    }
}
