/*
 * Zero-argument callback that delegates to customerServiceFacade.contactUs on the
 * NotReceivedViewModel it holds.
 */
package eu.ralnovik.android.card.delivery.tracking.notreceived

class ContactMessengerClickRef(
    private val viewModel: NotReceivedViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.customerServiceFacade.contactUs()
    }
}
