/*
 * Turns navigation events from the yearly plan flow into navigation actions, success or error
 * dialogs, and trial status analytics. The init block collects events from NavigationEvents for as
 * long as the view model lives. Load and validate events fetch the plan, then the subscription for
 * that plan, and show a result dialog through FeedbackManager. The discount event logs an
 * analytics event and finishes. The state is only Unit, so every visible result goes out through
 * navigate or the feedback manager.
 */
package yearly.plan

import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsEvent.TrialStatusEvent
import app.analytics.AnalyticsEvent.TrialStatusEvent.EntryPointSource
import app.analytics.AnalyticsTracker
import app.di2.NavigationEvents
import app.di2.StateViewModel
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import app.feedback.FeedbackManager
import app.ui.text.UiText
import app.util.DateUtils
import app.util.PriceFormatter

import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Subscription.SubscriptionStatus
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.yearly.intro.IntroViewModel
import eu.ralnovik.android.yearly.recap.BrireFenViewModel

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import subscription.YearlyPlanProvider
import subscription.YearlySavingsProvider

/**
 * trialStatus, when not null, is used as the entry point source for every analytics event instead
 * of deriving it from the subscription status.
 */
class YearlyPlanViewModel(
    private val analyticsManager: AnalyticsTracker,
    private val feedbackManager: FeedbackManager,
    private val subscriptionRepository: SubscriptionRepository2,
    flowNavigator: NavigationEvents,
    val trialStatus: EntryPointSource?,
    private val getSavingYearlyMoneyUseCase: YearlySavingsProvider,
    private val getYearlyPlanUseCase: YearlyPlanProvider,
) : StateViewModel<Unit>() {

    init {
        // Each emitted event is handled inside viewModelScope, so collection stops when the view
        // model is cleared. Event types not listed in the when are ignored.
        flowNavigator.paths.onEach { event ->
            when (event) {
                is BrireFenViewModel.RecapEvent.Back -> navigate(YearlyPlanAction.BackAction)
                is BrireFenViewModel.RecapEvent.Validate,
                is IntroViewModel.UiEvent.LoadPlan,
                -> viewModelScope.launch {
                    // A null plan gives an empty plan id and a discount of 0, so the subscription
                    // fetch still runs with "" as its id.
                    val plan = getYearlyPlanUseCase()
                    showSubscriptionSuccess(
                        planId = plan?.id.orEmpty(),
                        discount = plan?.yearlyDiscount ?: 0F,
                    )
                }

                is IntroViewModel.UiEvent.GoToRecap -> navigate(YearlyPlanAction.GoToRecapAction)
                is IntroViewModel.UiEvent.LoadDiscount -> viewModelScope.launch {
                    // The discount is read before the analytics coroutine starts, so the logged
                    // value is the plan's yearlyDiscount, or 0 when there is no plan.
                    val plan = getYearlyPlanUseCase()
                    val discount = plan?.yearlyDiscount ?: 0F
                    // The inner launch returns at once, so the FinishAction navigation below runs
                    // without waiting for the status fetch or the analytics call.
                    viewModelScope.launch {
                        val userStatus = subscriptionRepository.getSubscription(false).data?.status
                        val isInFreeTrial = userStatus == SubscriptionStatus.IN_TRIAL
                        // A null trialStatus falls back to the current subscription status.
                        // IN_TRIAL maps to DURING_TRIAL, and any other status, including a missing
                        // one, maps to POST_TRIAL.
                        val entryPointSource = trialStatus ?: if (isInFreeTrial) {
                            EntryPointSource.DURING_TRIAL
                        } else {
                            EntryPointSource.POST_TRIAL
                        }
                        analyticsManager.logEvent2(
                            TrialStatusEvent(
                                isSuccess = false,
                                entryPointSource = entryPointSource,
                                yearlyDiscount = discount,
                            ),
                        )
                    }
                    navigate(YearlyPlanAction.FinishAction)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * No screen state is kept, so Unit is the only state this view model ever has.
     */
    override fun createInitialState() = Unit

    private suspend fun showSubscriptionSuccess(planId: String, discount: Float) {
        // When the savings provider returns null, Money.default() is used so the non-trial
        // subtitle can still be formatted.
        val savings = getSavingYearlyMoneyUseCase() ?: Money.default()
        val subscription = subscriptionRepository.fetchSubscription(planId)
        // A failed fetch shows a red error dialog built from the response's error message. No
        // navigation happens in that case.
        if (subscription.data == null) {
            feedbackManager.offer(DialogContent.Message.ErrorRed(message = subscription.extractErrorMessage()))
        } else {
            // The day count runs up to the next billing date. It is 0 when there is no billing
            // date.
            val daysUntilTrialEnds = subscription.data?.nextBilling?.date
                ?.let { DateUtils.getDaysFromToday(it, false) }
                ?: 0L
            val isInFreeTrial =
                subscription.data?.status == SubscriptionStatus.IN_TRIAL
            feedbackManager.offer(
                DialogContent.SuccessDialog(
                    cancellable = false,
                    title = if (isInFreeTrial) {
                        UiText.ResourceText(R.string.yearly_plan_success_title)
                    } else {
                        UiText.ResourceText(R.string.yearly_plan_recap_success_title)
                    },
                    titleStyle = R.style.Title4_Bold,
                    subtitle = if (isInFreeTrial) {
                        // The same day count feeds both the plural count and the text argument.
                        // For example, 5 days gives count 5 and the argument "5".
                        UiText.PluralsText(
                            singleResId = R.string.yearly_plan_success_subtitle_single,
                            pluralResId = R.string.yearly_plan_success_subtitle_plurals,
                            count = daysUntilTrialEnds.toInt(),
                            args = listOf(UiText.ResourceText.TextArg.DynamicStringArg(daysUntilTrialEnds.toString())),
                        )
                    } else {
                        // Outside the trial, the subtitle shows the formatted yearly savings
                        // instead of the day count.
                        UiText.ResourceText(
                            R.string.yearly_plan_recap_success_subtitle,
                            listOf(UiText.ResourceText.TextArg.DynamicStringArg(PriceFormatter.formatMoney(savings))),
                        )
                    },
                    subtitleStyle = R.style.Body2_SemiBold,
                    cta = UiText.ResourceText(R.string.yearly_plan_success_cta),
                    ctaCallback = {
                        dismiss()
                        viewModelScope.launch {
                            // The status is fetched again when the button is clicked rather than
                            // reusing the subscription loaded above, so the entry point reflects
                            // the status at click time.
                            val userStatus = subscriptionRepository.getSubscription(false).data?.status
                            val isInFreeTrial = userStatus == SubscriptionStatus.IN_TRIAL
                            val entryPointSource = trialStatus ?: if (isInFreeTrial) {
                                EntryPointSource.DURING_TRIAL
                            } else {
                                EntryPointSource.POST_TRIAL
                            }
                            // The event is logged with isSuccess true, unlike the false logged on
                            // the LoadDiscount path.
                            analyticsManager.logEvent2(
                                TrialStatusEvent(
                                    isSuccess = true,
                                    entryPointSource = entryPointSource,
                                    yearlyDiscount = discount,
                                ),
                            )
                        }
                        navigate(YearlyPlanAction.FinishAction)
                    },
                ),
            )
        }
    }

    /**
     * These are the navigation actions this view model emits. Each overrides toString to give a
     * short fixed name.
     */
    sealed class YearlyPlanAction : StateViewModel.UiEvent {
        data object FinishAction : YearlyPlanAction() {
            override fun toString(): String = "Finish"
        }

        data object GoToRecapAction : YearlyPlanAction() {
            override fun toString(): String = "GoToRecap"
        }

        data object BackAction : YearlyPlanAction() {
            override fun toString(): String = "Back"
        }
    }
}
