package app.di2

import eu.ralnovik.android.offboarding.rib.RibOffboardingViewModel
import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import xv.ContactsViewModel

/**
 * The entries of [AppModules] whose view models are not built yet (xv.ContactsViewModel exists
 * nowhere); each goes back into AppModules.appModule once its class builds.
 */
object AppModulesPending {

    @JvmField
    val appModule = module {
        viewModel {
            RibOffboardingViewModel(get(), get(), get(), get())
        }
        // Only the third dependency receives transactionId; the rest are resolved without
        // parameters.
        viewModel { (transactionId: String) ->
            LanveRaViewModel(
                get(),
                get(),
                get { parametersOf(transactionId) },
                get(),
                get(),
                get(),
                transactionId
            )
        }
        // Both arguments are strings, so the order given at the call site decides which one
        // becomes the phone number and which the division number.
        viewModel { (accountPhoneNumber: String, accountDivisionNumber: String) ->
            ContactsViewModel(accountPhoneNumber, accountDivisionNumber, get())
        }
    }

}
