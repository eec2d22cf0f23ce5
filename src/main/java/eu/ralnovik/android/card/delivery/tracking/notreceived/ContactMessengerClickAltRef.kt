/*
 * Zero-argument click callback that calls contactUs on the NotReceivedViewModel's
 * customerServiceFacade.
 */
package eu.ralnovik.android.card.delivery.tracking.notreceived

class ContactMessengerClickAltRef(
    private val viewModel: NotReceivedViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.customerServiceFacade.contactUs()
    }
}
