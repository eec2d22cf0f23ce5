package app.lanvera

import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel

// Bound reference to the view model's contact-us handler.
class ContactUsClickReference(
    private val receiver: LanveRaViewModel
) : () -> Unit {
    /**
     * Forwards the click to the view model; the reference keeps that view model alive for as long
     * as it is held.
     */
    override fun invoke() {
        receiver.onContactUsClick()
    }
}
