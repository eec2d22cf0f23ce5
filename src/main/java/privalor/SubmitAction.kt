/*
 * Records the chosen answer as a user property and an event, then navigates forward, with
 * submitting true only while this runs.
 */
package privalor

import privalor.PrivaLorViewModel.NavigationEvent
import app.analytics.AnalyticsEvent.PrivaLorAnswers
import app.analytics.AnalyticsEventWrapper

class SubmitAction(
    private val viewModel: PrivaLorViewModel,
    private val selectedAnswer: PrivaLorDataUiModel?
) : Function0<Unit> {

    override fun invoke() {
        viewModel.submitting.value = true

        AnalyticsEventWrapper.PrivaLorProperty(value = selectedAnswer?.answers?.value).let {
            viewModel.analyticsManager.setUserProperty(it)
        }

        viewModel.analyticsManager.logEvent2(
            PrivaLorAnswers(
                answer = (selectedAnswer?.answers ?: PrivaLorAnswers.PrivaLorAnswer.OTHER),
                from = if (viewModel.referenceProgress == null) PrivaLorAnswers.PrivaLorFlow.NOTIFICATION else PrivaLorAnswers.PrivaLorFlow.ONBOARDING
            )
        )

        viewModel.flowNavigator.emitPath(NavigationEvent.NextEvent)
        viewModel.submitting.value = false
    }
}
