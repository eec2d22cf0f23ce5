package eu.ralnovik.android.payment.contacts

import androidx.fragment.app.Fragment

@Suppress("FunctionName")
class PaymentSetupContactsViewModelLazy(private val fragment: Fragment,
                                        private val activityProvider: ActivityProvider,
                                        private val parametersFactory: ParametersFactory) : () -> ContactsViewModel {

    /**
     * Activity-scoped like the shared view model, but built with the fragment's parameters from
     * the factory.
     */
    override fun invoke(): ContactsViewModel = kz.a_2.a(
            ContactsViewModel::class,
            activityProvider().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            null,
            gz.a_2.a(fragment),
            parametersFactory)
}
