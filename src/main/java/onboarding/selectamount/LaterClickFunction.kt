/*
 * Runs when "later" is tapped and emits the Closed navigation event.
 */
package onboarding.selectamount

internal class LaterClickFunction(private val receiver: TeenTopupViewModel): () -> Unit {
    override fun invoke() = with(receiver) {
        navigate(TeenTopupViewModel.TopupEvent.Closed)
    }
}
