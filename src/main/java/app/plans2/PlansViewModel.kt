/*
 * Builds the plan offer screen state from three sources: the plan list flow, the selected plan
 * type and a loading flag. On each emission it finds the plan of the selected type and rebuilds a
 * Screen step with header image, feature rows, formatted prices, discount text and button actions.
 * If no plan matches, no update is made and the previous step, initially Hidden, remains. The
 * choose button subscribes through the repository holder, turning isLoading on and off around the
 * call, and each change re-runs the combine. Construction also logs a view event and runs
 * PromoCodeApplyLambda, dismissing when it returns false.
 */
package app.plans2

import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.kyc.repo.RepositoryHolder
import app.offer.FeatureRow
import app.plans.Discount
import app.plans.Plan
import app.preferences.DataStore
import app.repository.ListFlow
import app.repository.ResponseValidator
import app.util.PriceFormatter
import eu.ralnovik.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * planFlow is used only by the combine in init; the other dependencies are kept as properties for
 * the button actions, and the whole view model is passed to PromoCodeApplyLambda.
 */
class PlansViewModel(
    val refreshPlanUseCase: ResponseValidator,
    val subscribePlanUseCase: RepositoryHolder,
    val constantsRepository: ConstantsRepository2,
    val feedbackManager: FeedbackEventBus,
    val analyticsManager: AnalyticsTracker,
    planFlow: ListFlow,
    val kDataStore: DataStore
) : StateViewModel<PlansViewModel.State>() {

    /**
     * A single default State with step Hidden, returned as the initial state.
     */
    private val state = State()

    /**
     * Events passed to navigate: Dismiss follows a successful subscription or a false result from
     * the promo lambda, and ViewAllPlans carries the plan type selected at click time.
     */
    sealed class UiEvent : StateViewModel.UiEvent {
        object Dismiss: UiEvent()
        data class ViewAllPlans(val selectedPlan: Plan.Type): UiEvent()
    }

    /**
     * Holds only the current step, which stays Hidden until a plan of the selected type arrives.
     */
    data class State(val step: Step = Step.Hidden) {
        data class ButtonUiModel(
            val onClickAction: () -> Unit
        )
        sealed class Step {
            object Hidden : Step()
            /**
             * headerImg, durationType and promoMsg are resource ids, and price, discountPrice,
             * duration and trialDuration are ready-made strings. duration and durationType go
             * together, for example "1" with the short year string.
             */
            data class Screen(
                @DrawableRes val headerImg: Int,
                val features: List<PlanFeature.Feature>,
                val trialDuration: String,
                val hasLimitedDiscount: Boolean,
                val price: String,
                val discountPrice: String,
                val duration: String,
                val durationType: Int,
                val promoMsg: Int,
                val choseButtonUiModel: ButtonUiModel,
                val viewAllPlansButtonUiModel: ButtonUiModel
            ) : Step()
        }
    }

    override fun createInitialState(): State {
        return state
    }

    /**
     * Starts at COMFORT. A new value re-runs the combine, which picks that plan and switches the
     * first two feature rows between check and padlock.
     */
    val selectedPlan: MutableStateFlow<Plan.Type> =
        MutableStateFlow(Plan.Type.COMFORT)
    /**
     * The combine lambda ignores this value. It only forces a rebuild when a subscription starts
     * and again when it ends.
     */
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    init {
        // Logged once per view model instance, at construction.
        analyticsManager.logEvent2(
            AnalyticsEvent.PlansViewed.event
        )
        // combine waits until every source has emitted; both StateFlows have initial values, so
        // the first screen waits only for planFlow.
        combine(planFlow, selectedPlan, isLoading) { planLst, selected, _ ->

            val plan = planLst.find { it.type == selected }
            // Any type other than BASIC, including a null plan, gets the comfort image.
            val headerImage =
                if (plan?.type == Plan.Type.BASIC) R.drawable.offerings_basic else R.drawable.offerings_comfort

            // A Forever discount gives the unlimited subtitle, any other discount the limited one,
            // and no discount the generic subtitle.
            val promoMsg: Int = plan?.discount?.let { discount ->
                if (discount.duration is Discount.DiscountDuration.Forever) {
                    R.string.select_pricing_intro_subtitle_unlimited
                } else {
                    R.string.select_pricing_intro_subtitle_limited
                }
            } ?: R.string.select_pricing_intro_subtitle
            // This is a var because the when below sets it as a side effect; branches that leave
            // it alone keep the month string.
            var durationType = R.string.common_month
            // Examples: LimitedPeriod of 12 months gives "1" with the short year; 6 months gives
            // "6" with month; 18 months gives "" with month; OneTime gives "1" with month; no
            // discount gives "".
            val durationString: String = when (val discountDuration = plan?.discount?.duration) {
                null -> ""
                is Discount.DiscountDuration.LimitedPeriod -> when {
                    discountDuration.months == 12 -> {
                        durationType = R.string.common_year_short
                        "1"
                    }
                    discountDuration.months < 12 -> {
                        durationType = R.string.common_month
                        discountDuration.months.toString()
                    }
                    else -> ""
                }
                is Discount.DiscountDuration.OneTime -> "1"
                else -> ""
            }

            // The screen step is built only for a matching plan, with that plan captured by the
            // button action below.
            plan?.let { plan ->
                updateState {
                    State(
                        step = State.Step.Screen(
                            headerImg = headerImage,
                            features = listOf(
                                FeatureRow(
                                    _label = R.string.select_pricing_intro_feature_add_teen,
                                    _iconDrawable = if (selectedPlan.value == Plan.Type.COMFORT) {
                                        R.drawable.ic_check
                                    } else {
                                        R.drawable.ic_padlock
                                    },
                                    _iconTint = if (selectedPlan.value == Plan.Type.COMFORT) {
                                        R.attr.kColor_iconPositive
                                    } else {
                                        R.attr.kColor_iconTertiary
                                    },
                                    isCheckBlock = selectedPlan.value == Plan.Type.COMFORT
                                ),
                                FeatureRow(
                                    _label = R.string.select_pricing_intro_feature_add_parent,
                                    _iconDrawable = if (selectedPlan.value == Plan.Type.COMFORT) {
                                        R.drawable.ic_check
                                    } else {
                                        R.drawable.ic_padlock
                                    },
                                    _iconTint = if (selectedPlan.value == Plan.Type.COMFORT) {
                                        R.attr.kColor_iconPositive
                                    } else {
                                        R.attr.kColor_iconTertiary
                                    },
                                    isCheckBlock = selectedPlan.value == Plan.Type.COMFORT
                                ),
                                FeatureRow(
                                    _label = R.string.select_pricing_intro_feature_account_fr,
                                    _iconDrawable = R.drawable.ic_check,
                                    _iconTint = R.attr.kColor_iconPositive,
                                    isCheckBlock = true
                                ),
                                FeatureRow(
                                    _label = R.string.select_pricing_intro_feature_overdraft,
                                    _iconDrawable = R.drawable.ic_check,
                                    _iconTint = R.attr.kColor_iconPositive,
                                    isCheckBlock = true
                                ),
                                FeatureRow(
                                    _label = R.string.select_pricing_intro_feature_secure_fund,
                                    _iconDrawable = R.drawable.ic_check,
                                    _iconTint = R.attr.kColor_iconPositive,
                                    isCheckBlock = true
                                ),
                                FeatureRow(
                                    _label = R.string.select_pricing_intro_feature_no_fees,
                                    _iconDrawable = R.drawable.ic_check,
                                    _iconTint = R.attr.kColor_iconPositive,
                                    isCheckBlock = true
                                )
                            ).sortedWith(FeatureComparator()).toList(),
                            trialDuration = plan.trialDuration.toString(),
                            hasLimitedDiscount =
                            plan.discount != null &&
                                    plan.discount.duration !is Discount.DiscountDuration.Forever,
                            price = PriceFormatter.formatAmount(
                                plan.price.toDouble(),
                                plan.currency,
                                true
                            ),
                            discountPrice = PriceFormatter.formatAmount(
                                amount = (if (plan.discount is Discount.Percentage)
                                    plan.price * (1 - plan.discount.percentage.toFloat() / 100)
                                else if (plan.discount is Discount.FixedPrice) {
                                    plan.price - plan.discount.amount
                                } else plan.price).toDouble(),
                                plan.currency,
                                true
                            ),
                            promoMsg = promoMsg,
                            duration = durationString,
                            durationType = durationType,
                            choseButtonUiModel = State.ButtonUiModel(
                                onClickAction = {
                                    viewModelScope.launch {
                                        // Set before the suspending call, so the combine rebuilds
                                        // the screen while the request runs.
                                        isLoading.value = true
                                        // The coupon is the plan's discount code, or null when the
                                        // plan has no discount.
                                        val response = subscribePlanUseCase.repository.subscribe(
                                            planId = plan.id,
                                            couponCode = plan.discount?.code
                                        )
                                        isLoading.value = false
                                        // data is checked first. If data is null and errors is
                                        // null or empty, neither branch runs and nothing is shown.
                                        when {
                                            response.data != null -> {
                                                // The stored promo code, referral code and promo
                                                // hint are cleared only after a successful
                                                // subscription.
                                                kDataStore.clear(DataStore.PromoField.PROMO_CODE)
                                                kDataStore.clear(DataStore.PromoField.REFERRAL_CODE)
                                                kDataStore.clear(DataStore.PromoField.PROMO_HINT)
                                                analyticsManager.logEvent2(
                                                    AnalyticsEvent.PlanSelected(selectedPlan.value.label)
                                                )
                                                navigate(UiEvent.Dismiss)
                                            }
                                            !response.errors.isNullOrEmpty() -> {
                                                // Sends the error message dialog followed by Hidden,
                                                // in that order.
                                                feedbackManager.sendAll(
                                                    listOf(
                                                        DialogContent.Message.Error(response.extractErrorMessage()),
                                                        DialogContent.Hidden
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            ),
                            viewAllPlansButtonUiModel = State.ButtonUiModel(
                                onClickAction = ::onViewAllPlansButtonClicked
                            ))
                    )
                }
            }
        }.launchIn(viewModelScope)
        // Runs once at construction, next to the combine. The lambda gets this view model and is
        // invoked inside the coroutine, and a false result dismisses at once.
        viewModelScope.launch {
            if (!PromoCodeApplyLambda(
                    this@PlansViewModel
                )()
            ) {
                navigate(UiEvent.Dismiss)
            }
        }

    }

    /**
     * Logs the click, then navigates with the plan type selected at that moment.
     */
    private fun onViewAllPlansButtonClicked() {
        analyticsManager.logEvent2(
            AnalyticsEvent.ViewAllPlansClicked.event
        )
        navigate(
            UiEvent.ViewAllPlans(
                selectedPlan.value
            )
        )
    }

}
