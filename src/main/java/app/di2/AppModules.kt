package app.di2

import android.content.Context
import app.push.PushNotificationInterceptor
import eu.ralnovik.android.atm.AtmMapViewModel
import eu.ralnovik.android.checkOtp.CheckOtpViewModel
import eu.ralnovik.android.priteLor.PriteLorViewModel
import eu.ralnovik.android.priteLor.birthdate.CheckBirthdateViewModel
import eu.ralnovik.android.offboarding.contactyet.ContactYetViewModel
import eu.ralnovik.android.offboarding.rib.RibOffboardingViewModel
import eu.ralnovik.android.obratro.ObratroInvitationViewModel
import eu.ralnovik.android.profile.parameters.bankinfo.BankInfoViewModel
import eu.ralnovik.android.profile.parameters.security.SecuritySettingsViewModel
import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel
import app.flow2.StateHolder
import app.vaults.flow.VaultListViewModel
import app.vellevan.LostCardReason
import app.vellevan.StolenVelleVan
import app.util.InputValidator
import app.onboarding2.SchemeStateViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import app.config.AppConfig
import app.googlepay.wallet.GooglePayClient
import app.account.AccountAction.Step as AccountAction
import xv.ContactsViewModel
import app.transaction.TransactionCommentsViewModel

object AppModules {

    @JvmField
    val appModule = module {
        // The action is passed to the first three dependencies through parametersOf, so each is
        // built for this specific action instead of being a shared instance; the same action is
        // also handed directly to the view model.
        viewModel { (action: AccountAction) ->
            CheckOtpViewModel(
                get { parametersOf(action) },
                get { parametersOf(action) },
                get { parametersOf(action) },
                get(),
                action,
                get()
            )
        }

        viewModel {
            RibOffboardingViewModel(get(), get(), get(), get())
        }

        viewModel {
            SchemeStateViewModel(get())
        }

        viewModel {
            BankInfoViewModel(get())
        }

        // Destructured parameters are matched by position, so callers must pass viewTag before
        // transactionId; swapping them compiles but gives each argument the wrong value.
        viewModel { (viewTag: String, transactionId: String) ->
            LostCardReason(
                viewTag,
                transactionId,
                get(),
                get(),
                get(),
                get(),
                get()
            )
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

        // One instance serves the whole container, so any state it holds is shared by every
        // consumer.
        single {
            StateHolder()
        }

        single {
            PushNotificationInterceptor(get(), get())
        }

        viewModel {
            VaultListViewModel(get(), get(), get(), get())
        }

        viewModel {
            TransactionCommentsViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        viewModel { (viewTag: String) ->
            CheckBirthdateViewModel(get(), get(), get(), viewTag)
        }

        viewModel {
            ContactYetViewModel(get(), get(), get(), get())
        }

        viewModel {
            AtmMapViewModel(get(), get(), get())
        }

        viewModel {
            SecuritySettingsViewModel(get(), get())
        }

        viewModel { (viewTag: String) ->
            StolenVelleVan(
                viewTag,
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        // Both arguments are strings, so the order given at the call site decides which one
        // becomes the phone number and which the division number.
        viewModel { (accountPhoneNumber: String, accountDivisionNumber: String) ->
            ContactsViewModel(accountPhoneNumber, accountDivisionNumber, get())
        }

        // Created once and reused; it needs a Context and an AppConfig already registered in the
        // graph.
        single {
            val appConfig = get<AppConfig>()
            val context = get<Context>()
            GooglePayClient(context, appConfig)
        }

        single {
            InputValidator(get())
        }

        viewModel {
            ObratroInvitationViewModel(get(), get())
        }

        // The viewTag must be supplied by the caller; it is not resolved from the graph.
        viewModel { (viewTag: String) ->
            PriteLorViewModel(get(), viewTag)
        }
    }

}
