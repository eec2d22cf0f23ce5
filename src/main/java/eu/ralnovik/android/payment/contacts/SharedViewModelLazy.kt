package eu.ralnovik.android.payment.contacts

import androidx.fragment.app.Fragment
import app.payment.PaymentSetupViewModel

@Suppress("FunctionName")
class SharedViewModelLazy(private val fragment: Fragment,
                          private val activityProvider: FragmentActivityProvider) : () -> PaymentSetupViewModel {

    /**
     * Scopes the view model to the activity's store, so fragments in the same activity share one
     * instance.
     */
    override fun invoke(): PaymentSetupViewModel = kz.a_2.a(
            PaymentSetupViewModel::class,
            activityProvider().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            null,
            gz.a_2.a(fragment),
            null)
}
