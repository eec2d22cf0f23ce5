/*
 * Zero-argument callback that calls contactUs on the view model's customerServiceFacade.
 */
package eu.ralnovik.android.blocking

class ContactUsClickRef(
    private val viewModel: SubscriptionCancelledViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.customerServiceFacade.contactUs()
    }
}
