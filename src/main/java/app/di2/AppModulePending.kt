/*
 * Declares a Koin module of shared singletons and per-injection factories. The stores,
 * repositories and network clients under single are built once, on first lookup, and then shared;
 * every view model under factory is built anew on each injection. Each constructor's get() is
 * resolved by type from the loaded modules only when the entry is first requested, so a missing
 * binding fails then, not when the module loads. Entries written as factory(definition = ...) or
 * as a call with (this, it) hand the resolving scope and the injection parameters to a definition
 * function kept outside this module, and the typed calls cast its result to the declared view
 * model type.
 */
package app.di2

import org.koin.dsl.module
import app.network.RequestExecutor
import accountflow.AccountCreationViewModel
import accountflow.AccountFlowViewModel
import accountflow.AccountIntroViewModel
import accountflow.AccountSummaryViewModel
import acquisition.AcquisitionSourceViewModel
import allowance.AllowanceViewModel
import cards.CardStateStore
import cards.CardsDataSource
import chat.ChatViewModel
import cards.CardDetailsViewModel
import app.family.notifications.ChildNotificationsViewModel
import childreferral.ChildReferralViewModel
import config.FeatureConfig
import customerservice.CustomerServiceStore
import debitcard.DebitCardDetailsViewModel
import app.payment.MainViewModel
import eu.ralnovik.android.gartatix.GartaTixViewModel
import eu.ralnovik.android.gartatix.congrats.GartaTixCongratsViewModel
import eu.ralnovik.android.home.HomeHeaderViewModel
import eu.ralnovik.android.homeParent.ParentDashboardViewModel
import eu.ralnovik.android.homeParent.ParentHomeHeaderViewModel
import eu.ralnovik.android.offboarding.rib.RibOffboardingViewModel
import eu.ralnovik.android.payment.beneficiary.edit.BeneficiaryEditPresenter
import eu.ralnovik.android.payment.contacts.ContactsViewModel
import eu.ralnovik.android.profile.parameters.bankinfo.BankInfoParametersViewModel
import eu.ralnovik.android.recurring.RecurringTopupSummaryViewModel
import eu.ralnovik.android.redirection.tifo.TifoRedirectionViewModel
import eu.ralnovik.android.referral.teen.presentation.ReferralTeenViewModel
import eu.ralnovik.android.signin.SignInPasscodeViewModel
import eu.ralnovik.android.callero.presentation.SpendingLimitEditViewModel
import eu.ralnovik.android.topup.cards.CardListViewModel
import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel
import eu.ralnovik.android.upsell.congrats.CongratsViewModel
import eu.ralnovik.android.userinfos.child.GarveBexViewModel
import eu.ralnovik.android.userinfos.child.editphone.EditPhoneNumberViewModel
import eu.ralnovik.android.userinfos.child.recap.GarveBexRecapViewModel
import eu.ralnovik.android.yearly.recap.BrireFenViewModel
import family.GroupRepository
import featureflags.FeatureFlagRepository
import featureflags.FeatureFlagStore
import generic.GenericViewModel
import googlepay.GooglePayViewModel
import http.CustomNetworkClient
import http.HttpClientProvider
import kycflow.KycFlowViewModel
import language.LanguageSelectionViewModel
import legalage.LegalAgeViewModel
import location.GeolocationProvider
import network.NetworkMonitor
import org.koin.core.qualifier.named
import parentstory.AboutYouViewModel
import payments.PaymentAmountViewModel
import payments.PaymentConfirmationViewModel
import payments.PaymentRecipientViewModel
import payments.PaymentSuccessViewModel
import payments.PaymentViewModel
import plans.PlanDetailsViewModel
import androidx.preference.PreferenceManager
import profileedit.ProfileEditViewModel
import profilename.ProfileNameViewModel
import profilephoto.ProfilePhotoViewModel
import recurringtopup.RecurringTopupDayViewModel
import recurringtopup.RecurringTopupFrequencyViewModel
import reorder.BrokenCardReorderViewModel
import reorder.DesignChangeCardReorderViewModel
import reorder.LostCardReasonViewModel
import reorder.StolenCardReorderViewModel
import repository.AddressRepository
import repository.CardDeliveryIssueRepository
import repository.FriendsRepository
import repository.ProfileInformationRepository
import repository.SubscriptionsRepository
import repository.UserInformationRepository
import repository.VoucherRepository
import roundups.RoundUpsViewModel
import savings.SavingsViewModel
import securitygate.SecurityGateViewModel
import session.SessionStore
import session.TokenStore
import subscription.SubscriptionViewModel
import themes.ThemeSettingsViewModel
import app.transaction.TopupDetailViewModel
import trial.StartTrialViewModel
import selvivo.SelviVoEvent
import vaultvalue.ValueViewModel
import yearly.plan.YearlyPlanViewModel

/**
 * The entries of [AppModule] whose classes (view models, use cases and repositories of the screen parts)
 * are not built yet; each goes back into AppModule.appModule once its class builds.
 */
internal object AppModulePending {
    /**
     * The lambda only records definitions; no class listed here is instantiated until something
     * asks Koin for it.
     */
    val appModule = module {
        // As a single, one SessionStore is built on first lookup, and every later consumer gets
        // that same instance for the life of the Koin application.
        single { SessionStore(get()) }
        single { TokenStore(get()) }
        // get() takes its type from the constructor parameter, so PreferenceManager receives
        // whatever is bound for that type in the loaded modules.
        single { PreferenceManager(get()) }
        single { NetworkMonitor(get()) }
        single { ProfileInformationRepository(get()) }
        single { FriendsRepository(get()) }
        single { UserInformationRepository(get()) }
        single { AddressRepository(get()) }
        single { CardDeliveryIssueRepository(get()) }
        single { SubscriptionsRepository(get()) }
        single { VoucherRepository(get()) }
        // Bound under RequestExecutor rather than a concrete class, so lookups must ask for
        // RequestExecutor; HttpClientDefinition is the definition function itself, with the same
        // Scope.(ParametersHolder) -> T shape as PreferencesStoreDefinition.
        single<RequestExecutor>(definition = HttpClientDefinition)
        single { HttpClientProvider(get()) }
        // Qualified, so a plain get() for CustomNetworkClient does not find this entry; callers
        // must pass named("NAME_CUSTOM_NETWORK") with exactly this string.
        single(named("NAME_CUSTOM_NETWORK")) { CustomNetworkClient(get()) }
        single { CardsDataSource(get()) }
        single { FeatureConfig(get()) }
        single { FeatureFlagRepository(get()) }
        single { FeatureFlagStore(get()) }
        single { CustomerServiceStore(get()) }
        single { GroupRepository(get()) }
        single { GeolocationProvider(get()) }
        single { CardStateStore(get()) }
        // From here on every entry is a factory: each injection builds a new view model, and
        // nothing is cached between screens.
        factory { SignInPasscodeViewModel(get()) }
        factory { MainViewModel(get()) }
        // Passing this and it hands ContactsFactory the resolving scope and the ParametersHolder,
        // so parameters given at injection, such as parametersOf(...), are available to it; its
        // result is then cast to ContactsViewModel, and a different return type throws
        // ClassCastException at injection.
        factory<ContactsViewModel> { ContactsFactory(this, it) as ContactsViewModel }
        factory { AccountFlowViewModel(get()) }
        factory { ThemeSettingsViewModel(get()) }
        factory { ChatViewModel(get()) }
        factory { AllowanceViewModel(get()) }
        factory<ChildNotificationsViewModel> { ChildNotificationsFactory(this, it) as ChildNotificationsViewModel }
        factory { SubscriptionViewModel(get()) }
        factory { SavingsViewModel(get()) }
        factory { ParentDashboardViewModel(get()) }
        // With only a definition function, the bound type is whatever ChildHomeViewModelDefinition
        // returns, so a lookup must ask for that exact type.
        factory(definition = ChildHomeViewModelDefinition)
        // The declared type comes from the cast, not from CardsViewModelFactory, so a lookup for
        // CardDetailsViewModel resolves here even if the function's own return type is wider.
        factory<CardDetailsViewModel> { CardsViewModelFactory(this, it) as CardDetailsViewModel }
        factory { SpendingLimitEditViewModel(get()) }
        factory(definition = VaultsViewModelInitializer)
        // Bound as TopupDetailViewModel although built by TransactionsViewModelDefinition; a
        // lookup for TopupDetailViewModel resolves to this entry.
        factory<TopupDetailViewModel> { TransactionsViewModelDefinition(this, it) as TopupDetailViewModel }
        factory { LegalAgeViewModel(get()) }
        factory { ChildReferralViewModel(get()) }
        factory(definition = ContextPaymentViewModelDefinition)
        factory { RibOffboardingViewModel(get()) }
        factory(definition = PerkViewModelDefinition)
        factory(definition = BenefitsViewModelDefinition)
        factory { SecurityGateViewModel(get()) }
        factory(definition = AdultInFamilyViewModelDefinition)
        // Same typed form as ContactsViewModel above: TeenReferralFactory receives the scope and
        // the injection parameters, and its result is cast to ReferralTeenViewModel.
        factory<ReferralTeenViewModel> { TeenReferralFactory(this, it) as ReferralTeenViewModel }
        factory { AboutYouViewModel(get()) }
        factory(definition = ShareCustoViewModelDefinition)
        factory(definition = ValsaDexViewModelDefinition)
        factory { AccountCreationViewModel(get()) }
        factory { LanguageSelectionViewModel(get()) }
        factory { PaymentViewModel(get()) }
        factory { PaymentConfirmationViewModel(get()) }
        factory { CardListViewModel(get()) }
        factory { AcquisitionSourceViewModel(get()) }
        factory(definition = UpsellViewModelDefinition)
        factory { ParentHomeHeaderViewModel(get()) }
        factory<CongratsViewModel> { CongratsViewModelFactory(this, it) as CongratsViewModel }
        factory<GartaTixViewModel> { GartaTixFactory(this, it) as GartaTixViewModel }
        factory { GartaTixCongratsViewModel(get()) }
        factory { RoundUpsViewModel(get()) }
        factory { ProfileEditViewModel(get()) }
        factory { ProfilePhotoViewModel(get()) }
        factory { ProfileNameViewModel(get()) }
        // Bound by the return type of ProfileMainViewModelDefinition, as with the other
        // definition-only factories in this module.
        factory(definition = ProfileMainViewModelDefinition)
        factory { BankInfoParametersViewModel(get()) }
        factory(definition = CoverViewModelDefinition)
        factory(definition = TelveVoViewModelDefinition)
        factory { PaymentAmountViewModel(get()) }
        factory { AccountSummaryViewModel(get()) }
        factory { AccountIntroViewModel(get()) }
        factory { PaymentRecipientViewModel(get()) }
        factory { RecurringTopupFrequencyViewModel(get()) }
        factory { RecurringTopupDayViewModel(get()) }
        factory { RecurringTopupSummaryViewModel(get()) }
        factory { GooglePayViewModel(get()) }
        factory { BrokenCardReorderViewModel(get()) }
        factory { StolenCardReorderViewModel(get()) }
        factory { LostCardReasonViewModel(get()) }
        factory { DesignChangeCardReorderViewModel(get()) }
        factory { DebitCardDetailsViewModel(get()) }
        factory { LanveRaViewModel(get()) }
        factory { GenericViewModel(get()) }
        // PairViewModelDefinition runs again on every injection, since factories keep no instance.
        factory(definition = PairViewModelDefinition)
        factory { KycFlowViewModel(get()) }
        factory { HomeHeaderViewModel(get()) }
        factory { PlanDetailsViewModel(get()) }
        factory { StartTrialViewModel(get()) }
        factory { PaymentSuccessViewModel(get()) }
        factory(definition = VaultDetailsViewModelDefinition)
        // SelviVoEvent is bound as a factory, so every resolution returns a new object. Two
        // consumers never receive the same instance from this definition.
        factory(definition = VaultLinkViewModelDefinition)
        // The single get() argument is looked up by the type of the ValueViewModel constructor's
        // parameter at each injection.
        factory { ValueViewModel(get()) }
        factory(definition = RecurringSavingsFlowViewModelDefinition)
        // As with the other typed entries, the cast runs at each injection, so a type mismatch
        // appears only when a screen first asks for TifoRedirectionViewModel.
        factory<TifoRedirectionViewModel> { TifoViewModelDefinition(this, it) as TifoRedirectionViewModel }
    }
}
