/*
 * Resolves the payment setup view model from the host activity's ViewModelStore with no key or
 * parameters, so every caller sharing that activity gets the same instance. It uses the fragment's
 * creation extras and Koin scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.payment.contacts

import androidx.fragment.app.Fragment
import app.payment.PaymentSetupViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

@Suppress("FunctionName")
class SharedViewModelLazy(private val fragment: Fragment,
                          private val activityProvider: FragmentActivityProvider) : () -> PaymentSetupViewModel {

    override fun invoke(): PaymentSetupViewModel = resolveViewModel(
            PaymentSetupViewModel::class,
            activityProvider().viewModelStore, null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null)
}
