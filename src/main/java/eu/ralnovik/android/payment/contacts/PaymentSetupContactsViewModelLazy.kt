/*
 * Resolves the contacts view model through Koin and keeps it in the host activity's
 * ViewModelStore, using the fragment's creation extras, the fragment's Koin scope and parameters
 * from the parameters factory.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.payment.contacts

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

@Suppress("FunctionName")
class PaymentSetupContactsViewModelLazy(private val fragment: Fragment,
                                        private val activityProvider: ActivityProvider,
                                        private val parametersFactory: ParametersFactory) : () -> ContactsViewModel {

    override fun invoke(): ContactsViewModel = resolveViewModel(
            ContactsViewModel::class,
            activityProvider().viewModelStore, null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            parametersFactory)
}
