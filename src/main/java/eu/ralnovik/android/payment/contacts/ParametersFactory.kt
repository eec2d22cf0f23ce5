package eu.ralnovik.android.payment.contacts

@Suppress("FunctionName")
class ParametersFactory(private val fragment: PaymentSetupContactsFragment) : () -> Any {

    /**
     * Combines the fragment's arguments with its view model parameters into the value handed to
     * the view model factory.
     */
    override fun invoke(): Any = fragment.run { vz.b_2.a(argsDelegate.value, viewModelParams()) }
}
