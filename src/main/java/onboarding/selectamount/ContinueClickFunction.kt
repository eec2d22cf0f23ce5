/*
 * Runs when continue is tapped: records the continue analytics event with the onboarding origin,
 * then emits an AmountSelected navigation event.
 */
package onboarding.selectamount

import app.analytics.AnalyticsEvent

internal class ContinueClickFunction(private val receiver: TeenTopupViewModel): () -> Unit {

    override fun invoke() = with(receiver) {
        analyticsManager.track(
            AnalyticsEvent.SelectAmountContinue(AnalyticsEvent.SelectAmountContinue.Origin.ONBOARDING)
        )
        navigate(
            TeenTopupViewModel.TopupEvent.AmountSelected(
                amount = selectedAmount.value.toString()
            )
        )
    }

}
