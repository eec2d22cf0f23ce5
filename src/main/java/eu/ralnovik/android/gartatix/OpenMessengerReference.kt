package eu.ralnovik.android.gartatix

import customerservice.CustomerServiceFacade
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenMessengerReference(
    customerServiceFacade: CustomerServiceFacade
) : FunctionReferenceImpl(0, customerServiceFacade, CustomerServiceFacade::class.java, "openMessenger", "openMessenger()V", 0), Function0<Unit> {

    /**
     * The receiver is always the facade passed to the constructor.
     */
    override fun invoke() {
        (receiver as CustomerServiceFacade).openMessenger()
    }
}
