/*
 * Callback that opens the customer service chat through the facade it was built with.
 */
package eu.ralnovik.android.gartatix

import customerservice.CustomerServiceFacade
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenMessengerReference(
    private val receiver: CustomerServiceFacade
) : Function0<Unit> {

    override fun invoke() {
        (receiver as CustomerServiceFacade).openChat()
    }
}
