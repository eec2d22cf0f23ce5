/*
 * Callable action that opens the customer service chat through the view model's facade.
 */
package eu.ralnovik.android.card.delivery.tracking.progress

internal class BackClickAction(
    private val viewModel: TrackingProgressViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.customerServiceFacade.openChat()
    }
}
