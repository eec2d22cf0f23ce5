/*
 * Drives the upsell screen. On creation it loads the upsell plan for the given type, logs a viewed
 * event, and builds one Screen state from the plan, the user's family rights and the current
 * theme. The state starts as Loading and is replaced by the built Screen. If loading fails, a Back
 * action is emitted and the state stays Loading. The plan is cached in a field that
 * buildScreenState reads, so it must be set before the state is built. The button text and the
 * click handler are chosen from the same flags: primary parent, other parent, or neither.
 */
package eu.ralnovik.android.upsell

import app.feedback.FeedbackEventBus
import androidx.lifecycle.viewModelScope
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Plan
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.designsystem.KButton
import kotlinx.coroutines.launch
import app.util.PriceFormatter
import app.theme.ThemeUseCase
import app.theme2.AppTheme
import pr.FeatureType
import pr.SubscriptionUseCase
import app.di2.StateViewModel
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvent.UpsellViewedEvent.UpsellEligibility
import app.analytics.AnalyticsEvent.UpsellViewedEvent.UpsellEntryPoint
import app.analytics.AnalyticsTracker
import app.extensions2.canManageFamily
import app.extensions2.colorForTheme

class UpsellViewModel(
    val subscriptionRepository: SubscriptionRepository2,
    private val getUpsellPlanUseCase: SubscriptionUseCase,
    val meRepository: MeRepository2,
    private val getThemeUseCase: ThemeUseCase,
    val upsellType: String?,
    val isParent: Boolean,
    val feedbackManager: FeedbackEventBus,
    private val analyticsManager: AnalyticsTracker,
) :
    StateViewModel<UpsellViewModel.State>() {

    override fun createInitialState() = State()

    /**
     * Set only in init after a successful load. Every read of it below falls back to a default in
     * case it is null.
     */
    internal var plan: Plan? = null

    init {
        viewModelScope.launch {
            val planWrapper = getUpsellPlanUseCase.subscriptionRepository.getUpsellPlan(upsellType)
            // A missing payload or a non-empty error list sends the user back; a null error list
            // on its own is not a failure.
            if (planWrapper.data == null || planWrapper.errors?.isEmpty() == false) {
                navigate(UpsellAction.Back)
            } else {
                plan = planWrapper.data

                val me = meRepository.getMe()

                // Entry point follows the declaration order of FeatureType
                val entryPoint = if (upsellType != null) {
                    // valueOf throws IllegalArgumentException for a name with no matching
                    // constant, and any ordinal above 6 throws NoWhenBranchMatchedException, so
                    // this mapping must follow FeatureType's declaration order. For example, the
                    // constant declared third (ordinal 2) maps to ADD_PARENT.
                    when (FeatureType.valueOf(upsellType).ordinal) {
                        0 -> UpsellEntryPoint.ROUND_UP_SAVINGS
                        1 -> UpsellEntryPoint.ADD_CHILD
                        2 -> UpsellEntryPoint.ADD_PARENT
                        3 -> UpsellEntryPoint.INSURANCE
                        4 -> UpsellEntryPoint.BLOCK_MERCHANT_CATEGORY
                        5 -> UpsellEntryPoint.CASH_DEPOSIT
                        6 -> UpsellEntryPoint.AUTO_SAVINGS
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // A null upsell type is reported as the SETTINGS entry point.
                    UpsellEntryPoint.SETTINGS
                }

                // Eligibility uses the constructor's isParent flag. It is TRUE or FALSE when the
                // user is null or can manage the family, and null when canManageFamily returns
                // false.
                analyticsManager.logEvent(
                    AnalyticsEvent.UpsellViewedEvent(
                        entryPoint,
                        if (me?.canManageFamily() != false)
                            if (isParent) UpsellEligibility.TRUE else UpsellEligibility.FALSE
                        else null
                    )
                )

                // This local shadows the constructor parameter from here on, so the screen is
                // built from the user's family rights and not from the flag passed in.
                val isParent = me?.canManageFamily() == true
                val isPrimaryParent = meRepository.isPrimaryMember(me?.id)
                val theme = getThemeUseCase.getCurrentTheme()

                updateState {
                    buildScreenState(isParent, isPrimaryParent, theme)
                }
            }
        }
    }

    private fun buildScreenState(
        isParent: Boolean,
        isPrimaryParent: Boolean,
        theme: AppTheme
    ): State {
        val headerIcon = plan?.headerIcon ?: ""

        // Only the parent title takes the accent color as an argument; the teen title gets just
        // the plan's short name and upsell reason.
        val title = if (isParent) {
            // Falls back to black when there is no plan, no accent color, or no color for the
            // theme.
            val color = plan?.accentColor?.colorForTheme(theme) ?: "#000000"
            UiText.ResourceText(
                R.string.upsell_screen_title_parent,
                listOf(
                    UiText.ResourceText.TextArg.DynamicStringArg(color),
                    UiText.ResourceText.TextArg.DynamicStringArg(plan?.shortName ?: ""),
                    UiText.ResourceText.TextArg.DynamicStringArg(plan?.upsellReason ?: ""),
                )
            )
        } else {
            UiText.ResourceText(
                R.string.upsell_screen_title_teen,
                listOf(
                    UiText.ResourceText.TextArg.DynamicStringArg(plan?.shortName ?: ""),
                    UiText.ResourceText.TextArg.DynamicStringArg(plan?.upsellReason ?: ""),
                )
            )
        }

        val subtitle = UiText.DynamicString(plan?.marketingArgument ?: "", true)

        // Each plan feature becomes one row model. A missing plan or feature list gives an empty
        // list, and a missing background color falls back to black.
        val features = plan?.features?.map {
            val colorFeature = it.backgroundColor?.colorForTheme(theme) ?: "#000000"
            UpsellFeatureAdapter.UpsellFeatureUiModel(
                it.image.orEmpty(),
                colorFeature,
                UiText.DynamicString(it.title ?: "", true)
            )
        } ?: listOf()

        // A primary parent is offered the plan by name. Any other parent sees the primary member's
        // first name, which is empty if unknown. Everyone else gets the fixed teen text.
        val buttonText = if (isParent && isPrimaryParent) {
            UiText.ResourceText(
                R.string.upsell_screen_button_parent,
                listOf(UiText.ResourceText.TextArg.DynamicStringArg(plan?.shortName ?: ""))
            )
        } else if (isParent) {
            val parentName =
                meRepository.getPrimaryMembership()?.member?.profile?.firstName.orEmpty()
            UiText.ResourceText(
                R.string.upsell_screen_button_parent_secondary,
                listOf(UiText.ResourceText.TextArg.DynamicStringArg(parentName))
            )
        } else {
            UiText.ResourceText(R.string.upsell_screen_button_teen)
        }

        // Uses the same three cases as the button text, so the two must be changed together.
        val cta: (KButton) -> Unit = if (isParent && isPrimaryParent) ChangePlanClickReference(this)
        else if (isParent) AskPrimaryParentReference(this)
        else AskPlanUpgradeClickReference(this)

        // Without a plan, Money.default() is still formatted, with an empty period unit.
        val price = plan?.price ?: Money.default()
        val priceMention = UiText.ResourceText(
            R.string.upsell_screen_price,
            listOf(
                UiText.ResourceText.TextArg.UiTextArg(
                    PriceFormatter.buildPricing(
                        price,
                        plan?.periodUnit ?: ""
                    )
                )
            )
        )

        val priceMentionColor = plan?.accentColor?.colorForTheme(theme) ?: "#000000"

        return State(
            UpsellStep.Screen(
                isParent = isParent,
                imgUrl = headerIcon,
                titleUiText = title,
                subtitleUiText = subtitle,
                features = features,
                buttonUiText = buttonText,
                onButtonClick = cta,
                priceMention = priceMention,
                priceMentionColor = priceMentionColor
            )
        )
    }

    /**
     * Holds the current step, which stays Loading until init completes a successful load.
     */
    data class State(
        val step: UpsellStep = UpsellStep.Loading
    )

    sealed class UpsellStep {
        data class Screen(
            val isParent: Boolean,
            val imgUrl: String,
            val titleUiText: UiText,
            val subtitleUiText: UiText,
            val features: List<UpsellFeatureAdapter.UpsellFeatureUiModel>,
            val buttonUiText: UiText,
            val onButtonClick: (KButton) -> Unit,
            val priceMention: UiText,
            val priceMentionColor: String,
        ) : UpsellStep()

        data object Loading : UpsellStep()
    }

    /**
     * init emits Back when loading fails. GoToCongrats carries a plan name and OpenShareSheet
     * carries share text for their targets.
     */
    sealed class UpsellAction : StateViewModel.UiEvent {
        data object Back : UpsellAction()

        data object OpenAskSendDialog : UpsellAction()

        data class GoToCongrats(
            val planName: String,
        ) : UpsellAction()

        data class OpenShareSheet(
            val shareUiText: UiText
        ) : UpsellAction()
    }
}
