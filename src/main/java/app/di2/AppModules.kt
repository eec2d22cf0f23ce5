/*
 * Declares the app's Koin dependency definitions in one module exposed by AppModules. viewModel
 * blocks create view models that are retained for their owner, single blocks create one instance
 * per Koin container, and factory blocks build a new instance on every request. Some view models
 * take runtime values that callers pass at injection time, and those values go to the constructor
 * or to nested lookups. Definitions that call androidContext() need a context registered when Koin
 * starts.
 */
package app.di2

import android.content.Context
import app.config.AppConfig
import app.googlepay.wallet.GooglePayClient
import eu.ralnovik.android.atm.AtmMapViewModel
import eu.ralnovik.android.checkOtp.CheckOtpViewModel
import eu.ralnovik.android.priteLor.PriteLorViewModel
import eu.ralnovik.android.priteLor.birthdate.CheckBirthdateViewModel
import eu.ralnovik.android.offboarding.contactyet.ContactYetViewModel
import eu.ralnovik.android.obratro.ObratroInvitationViewModel
import app.flow2.StateHolder
import app.vellevan.LostCardReason
import app.vellevan.StolenVelleVan
import app.vaults.flow.VaultListViewModel
import app.synetor.AskCardViewModel
import app.referral.ui.ReferralOverviewViewModel
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreViewModel
import app.util.InputValidator
import eu.ralnovik.android.profile.parameters.bankinfo.BankInfoViewModel
import app.onboarding2.SchemeStateViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.android.ext.koin.androidContext
import links.WebLinkProvider
import app.push.PushNotificationInterceptor
import app.intercom.NotificationPushHandler
import app.intercom.PushHandler
import eu.ralnovik.android.common.App
import eu.ralnovik.android.profile.parameters.security.SecuritySettingsViewModel
import app.preferences.DismissalStore
import app.account.AccountAction.Step

object AppModules {

    @JvmField
    val appModule = module {
        // Callers must pass a Step. The first three dependencies are resolved with that same Step
        // as their parameter, so their definitions must accept one, and the Step is also passed
        // straight to the view model.
        viewModel { (action: Step) ->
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
            SchemeStateViewModel(get())
        }
        // Parameters are destructured by position, so callers must pass the view tag first and the
        // transaction id second.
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




        // One StateHolder is shared by every class that injects it, so any state it keeps is
        // visible to all of them.
        single {
            StateHolder()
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





        single {
            InputValidator(get())
        }

        single { WebLinkProvider(get()) }
        single { PushNotificationInterceptor(get(), get()) }
        single { DismissalStore(androidContext()) }
        // The cast expects the registered context to be App, and any other Context throws
        // ClassCastException the first time PushHandler is resolved. The binding is to the
        // PushHandler type only.
        single<PushHandler> { NotificationPushHandler(androidContext() as App, get()) }
        viewModel { SecuritySettingsViewModel(get(), get()) }
        factory(definition = ProfileMainViewModelDefinition)
        // factory builds a new instance for each lookup instead of keeping one for a ViewModel
        // owner.
        factory { payment.ProfileMainViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        // This class is in a different package from the one on the previous line, so the two
        // definitions bind separate types.
        viewModel { eu.ralnovik.android.profile.main.ProfileMainViewModel(get(), get(), get(), get()) }

        viewModel {
            ObratroInvitationViewModel(get(), get())
        }

        viewModel { (viewTag: String) ->
            PriteLorViewModel(get(), viewTag)
        }
        viewModel {
            VaultListViewModel(get(), get(), get(), get())
        }
        viewModel {
            AskCardViewModel(get())
        }
        // AppConfig and Context must already be resolvable from the container when the client is
        // first requested.
        single {
            val appConfig = get<AppConfig>()
            val context = get<Context>()
            GooglePayClient(context, appConfig)
        }
        viewModel(definition = bankInfoViewModelFactory)
        viewModel {
            BankInfoViewModel(get())
        }
        // The factory receives the scope and the injection parameters. Its result is cast, so a
        // factory that returns another type fails with ClassCastException at resolution.
        viewModel<ReferralOverviewViewModel> { FourDependencyViewModelFactory(this, it) as ReferralOverviewViewModel }
        viewModel<ReferralParentSeeMoreViewModel> { ReferralParentFactory(this, it) as ReferralParentSeeMoreViewModel }
    }

}
