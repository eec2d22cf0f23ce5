package app.di2

import app.flow2.StateHolder
import app.network.RequestExecutor
import accountflow.AccountCreationViewModel
import accountflow.AccountFlowViewModel
import accountflow.AccountIntroViewModel
import accountflow.AccountSummaryViewModel
import acquisition.AcquisitionSourceViewModel
import app.address.AddressModificationViewModel
import app.address.AddressViewModel
import app.onboarding2.AddressIssueConfirmationViewModel
import allowance.AllowanceViewModel
import api.ApiClient
import appupdate.InAppUpdateController
import parentselection.SyneTorViewModel
import app.beneficiary.BeneficiaryViewModel
import app.lormelia.LormeLiaViewModel
import app.cardinfo.CardInfoViewModel
import app.ordercard.OrderCardViewModel
import app.cardnumbers.CardPinViewModel
import cards.CardStateStore
import cards.CardsDataSource
import app.cards.CardSettingsViewModel
import app.onboarding2.CareOfViewModel
import chat.ChatViewModel
import app.cards.ChildCardsViewModel
import app.family.notifications.ChildNotificationsViewModel
import childreferral.ChildReferralViewModel
import app.childselect.ChildSelectViewModel
import topup3.ChildTopupViewModel
import config.FeatureConfig
import app.contacts.FriendsViewModel
import app.vault.ContactSyncManager
import customerservice.CustomerServiceFacade
import customerservice.CustomerServiceStore
import debitcard.DebitCardDetailsViewModel
import developermode.DeveloperModeViewModel
import app.dialogs.BankCodeValidator
import app.payment.MainViewModel
import eu.ralnovik.android.analytics.categories.CategoriesViewModel
import eu.ralnovik.android.atm.AtmMapViewModel
import eu.ralnovik.android.bankinfo.BankInfoViewModel
import eu.ralnovik.android.bankstatement.BankStatementViewModel
import eu.ralnovik.android.blocking.SubscriptionCancelledViewModel
import eu.ralnovik.android.card.delivery.tracking.notreceived.NotReceivedViewModel
import eu.ralnovik.android.card.delivery.tracking.progress.TrackingProgressViewModel
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel
import eu.ralnovik.android.card.reorder.physical.DeliveryPendingViewModel
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualNotEnoughAdultViewModel
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualOtherViewModel
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualReasonPickerViewModel
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualReasonViewModel
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualViewModel
import eu.ralnovik.android.card.reorder.virtual.NotEnoughChildViewModel
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualCardViewModel
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualHackedViewModel
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualOtherReasonViewModel
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel
import eu.ralnovik.android.checkOtp.CheckOtpViewModel
import eu.ralnovik.android.data.local.DeepLinkDataStore
import eu.ralnovik.android.dalvelix.DalveLixViewModel
import eu.ralnovik.android.priteLor.PriteLorViewModel
import eu.ralnovik.android.priteLor.birthdate.CheckBirthdateViewModel
import eu.ralnovik.android.priteLor.edit.PasscodeEditViewModel
import eu.ralnovik.android.gartatix.GartaTixViewModel
import eu.ralnovik.android.gartatix.congrats.GartaTixCongratsViewModel
import eu.ralnovik.android.home.BottomSheetViewModel
import eu.ralnovik.android.home.HomeFlowController
import eu.ralnovik.android.home.HomeHeaderViewModel
import eu.ralnovik.android.home.HomeTabsViewModel
import eu.ralnovik.android.home.HomeViewModel
import eu.ralnovik.android.home.NavigationRouter
import eu.ralnovik.android.home.NotPayingHomeViewModel
import eu.ralnovik.android.home.TransactionSectionBuilder
import eu.ralnovik.android.homeParent.ParentDashboardViewModel
import eu.ralnovik.android.homeParent.ParentHomeHeaderViewModel
import eu.ralnovik.android.homeParent.ParentHomeViewModel
import eu.ralnovik.android.homeParent.child.ChildDetailViewModel
import eu.ralnovik.android.lorvinia.intro.LorviNiaIntroViewModel
import eu.ralnovik.android.lorvinia.parent.ParentLorviNiaViewModel
import eu.ralnovik.android.lorvinia.root.LorviNiaViewModel
import eu.ralnovik.android.lorvinia.teen.LorviNiaTeenViewModel
import eu.ralnovik.android.modirum.ModirumPaymentViewModel
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel
import eu.ralnovik.android.offboarding.OffboardingViewModel
import eu.ralnovik.android.offboarding.adultinfamily.OffboardingAdultInFamilyViewModel
import eu.ralnovik.android.offboarding.benefits.BenefitsViewModel
import eu.ralnovik.android.offboarding.checkbox.OffboardingCheckboxViewModel
import eu.ralnovik.android.offboarding.closeaccount.OffboardingTeenCloseAccountViewModel
import eu.ralnovik.android.offboarding.contactyet.ContactYetViewModel
import eu.ralnovik.android.offboarding.contactyet.ParentClosingViewModel
import eu.ralnovik.android.offboarding.intro.OffboardingIntroViewModel
import eu.ralnovik.android.offboarding.perk.OffboardingPerkViewModel
import eu.ralnovik.android.offboarding.postoffboarding.closed.ClosedViewModel
import eu.ralnovik.android.offboarding.postoffboarding.closing.PostOffboardingClosingViewModel
import eu.ralnovik.android.offboarding.postoffboarding.loading.PostOffboardingViewModel
import eu.ralnovik.android.offboarding.reason.OffboardingReasonViewModel
import eu.ralnovik.android.offboarding.reason.other.OtherReasonViewModel
import eu.ralnovik.android.offboarding.rib.RibOffboardingViewModel
import eu.ralnovik.android.offboarding.toomuchmoney.OffboardingTooMuchMoneyViewModel
import eu.ralnovik.android.obratro.ObratroInvitationViewModel
import eu.ralnovik.android.parentrequest.ParentRequestViewModel
import eu.ralnovik.android.payment.beneficiary.edit.BeneficiaryEditPresenter
import eu.ralnovik.android.payment.beneficiary.infos.BeneficiaryInfosViewModel
import eu.ralnovik.android.payment.contacts.ContactsViewModel
import eu.ralnovik.android.profile.cover.CoverViewModel
import eu.ralnovik.android.profile.telvevo.TelveVoViewModel
import eu.ralnovik.android.profile.main.ProfileMainViewModel
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import eu.ralnovik.android.profile.parameters.bankinfo.BankInfoParametersViewModel
import eu.ralnovik.android.profile.parameters.security.SecuritySettingsViewModel
import eu.ralnovik.android.rating.RatingPrompter
import eu.ralnovik.android.rating.RatingViewModel
import eu.ralnovik.android.recurring.RecurringTopupAmountViewModel
import eu.ralnovik.android.recurring.RecurringTopupIntroViewModel
import eu.ralnovik.android.recurring.RecurringTopupSummaryViewModel
import eu.ralnovik.android.recurring.RecurringViewModel
import eu.ralnovik.android.recurring.TopupIntroViewModel
import eu.ralnovik.android.recurring.confirm.RecurringTopUpConfirmViewModel
import eu.ralnovik.android.redirection.valsadex.ValsaDexViewModel
import eu.ralnovik.android.redirection.tifo.TifoRedirectionViewModel
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreViewModel
import eu.ralnovik.android.referral.parent.StoriesViewModel
import eu.ralnovik.android.referral.teen.presentation.ReferralTeenViewModel
import eu.ralnovik.android.scheduler.SchedulerViewModel
import eu.ralnovik.android.settings.SettingsMenuViewModel
import eu.ralnovik.android.settings.adultPrivacy.AdultPrivacyViewModel
import eu.ralnovik.android.sharecusto.ShareCustoViewModel
import eu.ralnovik.android.signin.SignInPasscodeViewModel
import eu.ralnovik.android.signin.SignInViewModel
import eu.ralnovik.android.callero.presentation.ChildLimitViewModel
import eu.ralnovik.android.callero.presentation.SpendingLimitEditViewModel
import eu.ralnovik.android.callero.presentation.CalleRoViewModel
import eu.ralnovik.android.theming.ThemePickerViewModel
import eu.ralnovik.android.topup.CardValidationService
import eu.ralnovik.android.topup.TopupViewModel
import eu.ralnovik.android.topup.cards.CardListViewModel
import eu.ralnovik.android.topup.cards.DeleteCardViewModel
import eu.ralnovik.android.topup.gpay.TopupGPayPresenter
import onboarding.selectamount.TeenTopupViewModel
import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel
import eu.ralnovik.android.transaction.presentation.SocialStoryViewModel
import eu.ralnovik.android.upsell.UpsellViewModel
import eu.ralnovik.android.upsell.congrats.CongratsViewModel
import eu.ralnovik.android.userinfos.child.GarveBexViewModel
import eu.ralnovik.android.userinfos.child.editphone.EditPhoneNumberViewModel
import eu.ralnovik.android.userinfos.child.recap.GarveBexRecapViewModel
import eu.ralnovik.android.vault.presentation.details.VaultDetailsViewModel
import eu.ralnovik.android.vault.recurringsavings.flow.RecurringSavingsFlowViewModel
import eu.ralnovik.android.yearly.intro.IntroViewModel
import eu.ralnovik.android.yearly.recap.BrireFenViewModel
import family.GroupRepository
import featureflags.FeatureFlagRepository
import featureflags.FeatureFlagStore
import app.feedback.BottomSheetFeedbackResolver
import app.feedback.FeedbackEventBus
import app.feedback.FeedbackRenderer
import app.feedback.LegacyFeedbackUi
import app.feedback.VibrationFeedbackResolver
import generic.GenericViewModel
import googlepay.GooglePayViewModel
import http.CustomNetworkClient
import http.HttpClientProvider
import app.hub.HubViewModel
import kyc.idverification.IdVerificationExplanationViewModel
import eu.ralnovik.android.data.repositories.KycRepository
import kyc.KycViewModel
import kycflow.KycFlowViewModel
import language.LanguageSelectionViewModel
import legalage.LegalAgeViewModel
import location.GeolocationProvider
import network.NetworkMonitor
import app.push.PushNotificationInterceptor
import app.onboarding2.NumberlessInfoViewModel
import app.onboarding2.CardDesignViewModel
import app.address.OnboardingFlowViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pairing.PairViewModel
import parentstory.AboutYouViewModel
import app.parent.story.OnboardingStoryViewModel
import payments.PaymentAmountViewModel
import payments.PaymentConfirmationViewModel
import payments.PaymentRecipientViewModel
import payments.PaymentSuccessViewModel
import payments.PaymentViewModel
import plans.PlanDetailsViewModel
import app.plans.price.PlanPriceViewModel
import app.plans2.PlansViewModel
import preferences.PreferenceManager
import profileedit.ProfileEditViewModel
import profilename.ProfileNameViewModel
import profilephoto.ProfilePhotoViewModel
import app.kyc.ProofAddressViewModel
import recurringtopup.RecurringTopupDayViewModel
import recurringtopup.RecurringTopupFrequencyViewModel
import reorder.BrokenCardReorderViewModel
import app.vellevan.CardDeliveryIssueViewModel
import reorder.DesignChangeCardReorderViewModel
import reorder.LostCardReasonViewModel
import reorder.StolenCardReorderViewModel
import repository.AddressRepository
import app.atm.AtmRepository
import repository.CardDeliveryIssueRepository
import eu.ralnovik.android.data.repositories.cards.CardsRepository
import repository.FriendsRepository
import repository.ProfileInformationRepository
import repository.SubscriptionsRepository
import repository.UserInformationRepository
import repository.VoucherRepository
import app.tellarex.TellaRexViewModel
import roundups.RoundUpsViewModel
import savings.SavingsViewModel
import app.vault.PasscodeVault
import securitygate.SecurityGateViewModel
import session.SessionManager
import session.SessionStore
import session.TokenStore
import eu.ralnovik.android.callero.presentation.SpendingLimitViewModel
import subscription.SubscriptionViewModel
import app.belberen.TeenRewardViewModel
import themes.ThemeSettingsViewModel
import app.theme.ThemeViewModel
import app.timer.TimerViewModel
import app.transaction.TopupDetailViewModel
import app.analytics.AnalyticsTracker
import topup.TransactionDetailViewModel
import transactions.TransactionsViewModel
import app.transactions3.CategoryTransactionsViewModel
import trial.StartTrialViewModel
import com.google.android.play.core.appupdate.AppUpdateManager
import eu.ralnovik.android.data.repositories.vaults.VaultRepository
import app.vaults.flow.VaultListViewModel
import app.vaults.flow.VaultViewModel
import selvivo.SelviVoEvent
import vaultvalue.ValueViewModel
import yearly.plan.YearlyPlanViewModel

/**
 * Holds the app's single dependency graph. Every dependency is created by a lambda that resolves
 * its constructor argument with get(), so nothing here runs until a consumer asks for that type.
 */
internal object AppModule {
    /**
     * Listing order inside this block has no effect on wiring. Koin resolves each get() only when
     * the definition is first instantiated, so a definition may depend on one declared further
     * down. A type with no binding in any loaded module does not fail here; it fails with a
     * resolution error the first time something requests it.
     */
    val appModule = module {
        // Each single is created lazily on first request and then reused for the lifetime of the
        // Koin context. These session and token holders must stay singles so that every consumer
        // reads and writes the same instance. Turning one into a factory would give each caller
        // its own copy.
        single { SessionManager(get()) }
        single { SessionStore(get()) }
        single { TokenStore(get()) }
        single { PreferenceManager(get()) }
        single { NetworkMonitor(get()) }
        single<RatingPrompter> { RatingSingleDefinition(this, it) as RatingPrompter }
        single { PushNotificationInterceptor(get()) }
        single(definition = DeepLinkDataStoreDefinition)
        single { AnalyticsTracker(get()) }
        single { ProfileInformationRepository(get()) }
        single { FriendsRepository(get()) }
        single { UserInformationRepository(get()) }
        single { AddressRepository(get()) }
        single { CardDeliveryIssueRepository(get()) }
        single { SubscriptionsRepository(get()) }
        single { CardsRepository(get()) }
        single { VoucherRepository(get()) }
        single { AtmRepository(get()) }
        single<ContactSyncManager> { ApplicationCardsSingleDefinition.instance(this, it) as ContactSyncManager }
        // RemoteRequestExecutor and RequestExecutor are separate types with separate bindings.
        // Asking for one never returns the other.
        single(definition = ApiClientDefinition2)
        single(definition = HomeRouterDefinition)
        single<RequestExecutor>(definition = HttpClientDefinition)
        single { HttpClientProvider(get()) }
        // Bound under a string qualifier, so lookups must use get(named("NAME_CUSTOM_NETWORK")).
        // An unqualified get() for CustomNetworkClient will not match this definition. Renaming
        // the string breaks every qualified lookup that uses the old name.
        single(named("NAME_CUSTOM_NETWORK")) { CustomNetworkClient(get()) }
        single { CardsDataSource(get()) }
        single { FeatureConfig(get()) }
        single { VaultRepository(get()) }
        single(definition = ApiClientDefinition)
        // Configuration holders such as AppConfig, FeatureConfig and RemoteConfig are singles, so
        // a value loaded into one instance is visible to all consumers.
        single(definition = ResourcesPaymentDefinition)
        single<CardValidationService> { TopupViewModelDefinition.instance(this, it) as CardValidationService }
        single(definition = CacheStoreDefinition)
        single { InAppUpdateController(get()) }
        single { FeatureFlagRepository(get()) }
        // FeatureFlagRepository and FeatureFlagStore are both singles, so flag state cached in
        // either one is shared app-wide rather than per screen.
        single { FeatureFlagStore(get()) }
        // The passcode vault is a single, so whatever it holds in memory lives for the process,
        // not for a single screen.
        single<PasscodeVault> { ApplicationSingleDefinition.instance(this, it) as PasscodeVault }
        single { CustomerServiceFacade(get()) }
        single { CustomerServiceStore(get()) }
        single { GroupRepository(get()) }
        // The repository is a single, but KycViewModel on the next line is a factory. Each request
        // gets a fresh view model that shares the one repository instance.
        single { KycRepository(get()) }
        factory(definition = KycViewModelDefinition)
        single { GeolocationProvider(get()) }
        single(definition = SinglePaymentServicesDefinition)
        // Factory: every request builds a new BankCodeValidator, so it must not be relied on to
        // keep state between lookups.
        factory(definition = NoArgSingleDefinition)
        // StateHolder is a factory, so two consumers resolving it get two independent holders.
        // State that must be shared needs a single binding instead.
        factory { StateHolder() }
        // The event bus is a single, so one instance is handed to every consumer that resolves it.
        // The renderers and resolvers below are factories, and any of them that take the bus all
        // see the same instance. Making the bus a factory would give each consumer a private bus,
        // and events posted on one would not reach the others.
        single(definition = FeedbackEventBusDefinition)
        factory { FeedbackRenderer(get()) }
        factory(definition = ContextSingleDefinition)
        factory<BottomSheetFeedbackResolver> { FeedbackResolverFactory(this, it) as BottomSheetFeedbackResolver }
        factory<LegacyFeedbackUi> { SingleNoDependencyDefinition.instance(this, it) as LegacyFeedbackUi }
        // CardStateStore is a single, so card state written from one screen is visible to every
        // other screen that resolves it.
        single { CardStateStore(get()) }
        // The router and section builder are singles shared app-wide. Any mutable state they keep
        // persists across screens until the process ends.
        single(definition = NavigationRouterDefinition)
        single(definition = NavigationControllerDefinition)
        // From here on, view models and presenters are plain factory definitions. Koin builds a
        // new instance on every resolution and keeps no reference to it. Retaining an instance
        // across configuration changes or sharing it between fragments is therefore up to the
        // caller; this binding does not do it.
        factory<SignInViewModel> { SignInDependenciesViewModelDefinition.instance(this, it) as SignInViewModel }
        factory { SignInPasscodeViewModel(get()) }
        factory(definition = MeViewModelDefinition2)
        factory(definition = HomeFactoryDefinition)
        factory(definition = HomeItemViewModelDefinition)
        factory(definition = HomeParentViewModelDefinition)
        // DeepLinkHandler is a factory while DeepLinkDataStore is a single. Pending link data
        // therefore has to live in the store; anything kept on a handler instance is lost once
        // that instance is dropped.
        factory(definition = DeepLinkHandlerDefinition)
        factory { MainViewModel(get()) }
        factory<ContactsViewModel> { ContactsFactory(this, it) as ContactsViewModel }
        factory(definition = friendsViewModelFactory)
        factory(definition = beneficiaryViewModelFactory)
        // BeneficiaryEditPresenter and TopupGPayPresenter are factories like the view models, so
        // each screen that resolves one gets its own presenter.
        factory(definition = beneficiaryEditPresenterFactory)
        factory(definition = BeneficiaryInfoViewModelDefinition)
        factory(definition = cardSettingsViewModelFactory)
        factory(definition = cardPinViewModelFactory)
        factory(definition = ThemingViewModelDefinition)
        factory { AccountFlowViewModel(get()) }
        factory(definition = tellaRexViewModelFactory)
        factory<SpendingLimitViewModel> { CalleRoViewModelDefinition2(this, it) as SpendingLimitViewModel }
        factory(definition = ThemeViewModelDefinition)
        factory { ThemeSettingsViewModel(get()) }
        factory { ObratroInvitationViewModel(get()) }
        factory(definition = RatingViewModelDefinition)
        factory(definition = ModirumViewModelDefinition)
        factory { ChatViewModel(get()) }
        factory<ReferralParentSeeMoreViewModel> { ReferralParentFactory(this, it) as ReferralParentSeeMoreViewModel }
        factory(definition = ParentRequestViewModelDefinition)
        factory(definition = NotificationCenterViewModelDefinition)
        factory { AllowanceViewModel(get()) }
        factory<ChildNotificationsViewModel> { ChildNotificationsFactory(this, it) as ChildNotificationsViewModel }
        factory { SubscriptionViewModel(get()) }
        factory<StoriesViewModel> { ReferralParentViewModelDefinition.instance(this, it) as StoriesViewModel }
        factory<OnboardingFlowViewModel> { RewardsViewModelDefinition(this, it) as OnboardingFlowViewModel }
        factory { SavingsViewModel(get()) }
        factory(definition = bankInfoViewModelFactory)
        factory { ParentDashboardViewModel(get()) }
        factory(definition = ChildHomeViewModelDefinition)
        factory<ChildCardsViewModel> { CardsViewModelFactory(this, it) as ChildCardsViewModel }
        factory<ChildLimitViewModel> { CalleRoIntroViewModelDefinition(this, it) as ChildLimitViewModel }
        factory { CalleRoViewModel(get()) }
        factory { SpendingLimitEditViewModel(get()) }
        factory(definition = MerchantBlockViewModelDefinition)
        factory(definition = TimerViewModelDefinition)
        factory(definition = hubViewModelFactory)
        factory(definition = VaultsViewModelInitializer)
        factory { PriteLorViewModel(get()) }
        factory(definition = PasscodeEditViewModelDefinition)
        factory { CheckOtpViewModel(get()) }
        factory { CheckBirthdateViewModel(get()) }
        factory { TransactionsViewModel(get()) }
        factory(definition = TransactionViewModelDefinition)
        factory<TransactionDetailViewModel> { SingleRepositoryDefinition.instance(this, it) as TransactionDetailViewModel }
        factory<TopupDetailViewModel> { TransactionsViewModelDefinition(this, it) as TopupDetailViewModel }
        factory(definition = ProofAddressViewModelDefinition)
        factory(definition = NamedStringViewModelDefinition)
        factory(definition = ProfileViewModelDefinition)
        factory { LorviNiaViewModel(get()) }
        factory<LorviNiaTeenViewModel> { TeenViewModelFactory(this, it) as LorviNiaTeenViewModel }
        factory<LorviNiaIntroViewModel> { IntroViewModelFactory(this, it) as LorviNiaIntroViewModel }
        factory { ParentLorviNiaViewModel(get()) }
        factory { LegalAgeViewModel(get()) }
        factory { ChildReferralViewModel(get()) }
        factory(definition = PreferencesViewModelDefinition)
        factory(definition = ContextPaymentViewModelDefinition)
        factory(definition = MeAndNameViewModelDefinition)
        factory<PlansViewModel> { PaymentFactory(this, it) as PlansViewModel }
        // The offboarding screens each resolve their own view model instance. Data carried between
        // steps of that flow cannot live on these objects; it must pass through a shared single or
        // navigation arguments.
        factory<OffboardingViewModel> { MeOnlyViewModelDefinition.instance(this, it) as OffboardingViewModel }
        factory<OffboardingIntroViewModel> { OffboardingIntroViewModelDefinition(this, it) as OffboardingIntroViewModel }
        factory<OffboardingReasonViewModel> { OffboardingReasonViewModelDefinition(this, it) as OffboardingReasonViewModel }
        factory(definition = OffboardingCheckboxDefinition)
        factory(definition = OffboardingReasonDefinition)
        factory { RibOffboardingViewModel(get()) }
        factory { ContactYetViewModel(get()) }
        factory(definition = PerkViewModelDefinition)
        factory(definition = BenefitsViewModelDefinition)
        factory(definition = TooMuchMoneyViewModelDefinition)
        factory { SecurityGateViewModel(get()) }
        factory(definition = CloseAccountViewModelDefinition)
        factory(definition = AdultInFamilyViewModelDefinition)
        factory(definition = ContactYetViewModelDefinition2)
        factory(definition = PostOffboardingLoadingViewModelDefinition)
        factory<PostOffboardingClosingViewModel> { ClosingViewModelFactory(this, it) as PostOffboardingClosingViewModel }
        factory<ClosedViewModel> { ClosedViewModelFactory(this, it) as ClosedViewModel }
        factory<OnboardingStoryViewModel> { MeThreeDepsViewModelDefinition.instance(this, it) as OnboardingStoryViewModel }
        factory<ReferralTeenViewModel> { TeenReferralFactory(this, it) as ReferralTeenViewModel }
        factory { AboutYouViewModel(get()) }
        factory<AddressViewModel> { AddressViewModelDefinition.instance(this, it) as AddressViewModel }
        factory<AddressModificationViewModel> { AddressModificationViewModelDefinition.instance(this, it) as AddressModificationViewModel }
        factory(definition = ShareCustoViewModelDefinition)
        factory(definition = ValsaDexViewModelDefinition)
        factory<CareOfViewModel> { CardsMeViewModelDefinition.instance(this, it) as CareOfViewModel }
        factory { AccountCreationViewModel(get()) }
        factory { LanguageSelectionViewModel(get()) }
        factory(definition = BankStatementViewModelDefinition)
        factory { PaymentViewModel(get()) }
        factory { PaymentConfirmationViewModel(get()) }
        factory { AtmMapViewModel(get()) }
        factory { CardListViewModel(get()) }
        factory(definition = TopupCardsLoaderDefinition)
        factory(definition = numberlessInfoViewModelFactory)
        factory<AdultPrivacyViewModel> { AdultPrivacyViewModelDefinition.instance(this, it) as AdultPrivacyViewModel }
        factory(definition = CardsViewModelDefinition2)
        factory { AcquisitionSourceViewModel(get()) }
        factory(definition = UpsellViewModelDefinition)
        factory(definition = SettingsViewModelDefinition2)
        factory { ParentHomeHeaderViewModel(get()) }
        factory<CongratsViewModel> { CongratsViewModelFactory(this, it) as CongratsViewModel }
        factory<GartaTixViewModel> { GartaTixFactory(this, it) as GartaTixViewModel }
        factory { GartaTixCongratsViewModel(get()) }
        factory { RoundUpsViewModel(get()) }
        factory(definition = CategoryAnalyticsViewModelDefinition)
        factory(definition = TransactionsDetailViewModelDefinition)
        factory<PlanPriceViewModel> { ConfigViewModelDefinition(this, it) as PlanPriceViewModel }
        factory { ProfileEditViewModel(get()) }
        factory { ProfilePhotoViewModel(get()) }
        factory { ProfileNameViewModel(get()) }
        factory(definition = ProfileMainViewModelDefinition)
        factory(definition = ProfileAccountDefinition)
        factory { BankInfoParametersViewModel(get()) }
        factory { SecuritySettingsViewModel(get()) }
        factory(definition = CoverViewModelDefinition)
        factory(definition = TelveVoViewModelDefinition)
        factory { PaymentAmountViewModel(get()) }
        factory { AccountSummaryViewModel(get()) }
        factory { AccountIntroViewModel(get()) }
        factory { PaymentRecipientViewModel(get()) }
        factory(definition = BlockingViewModelDefinition)
        factory(definition = RecurringViewModelDefinition2)
        factory<RecurringTopupAmountViewModel> { RecurringViewModelFactory(this, it) as RecurringTopupAmountViewModel }
        factory<RecurringTopupIntroViewModel> { RecurringScreenViewModelFactory(this, it) as RecurringTopupIntroViewModel }
        factory<SchedulerViewModel> { SchedulerFactory(this, it) as SchedulerViewModel }
        factory(definition = RecurringViewModelDefinition)
        factory { RecurringTopupFrequencyViewModel(get()) }
        factory(definition = UserViewModelDefinition)
        factory { RecurringTopupDayViewModel(get()) }
        factory { RecurringTopupSummaryViewModel(get()) }
        factory(definition = TransactionsSummaryDefinition)
        factory<TopupGPayPresenter> { TopupGPayViewModelDefinition(this, it) as TopupGPayPresenter }
        factory { GooglePayViewModel(get()) }
        factory { VaultListViewModel(get()) }
        factory<OrderCardViewModel> { OrderCardViewModelDefinition.instance(this, it) as OrderCardViewModel }
        factory(definition = VelleVanDefinition)
        factory { BrokenCardReorderViewModel(get()) }
        factory { StolenCardReorderViewModel(get()) }
        factory { LostCardReasonViewModel(get()) }
        factory { DesignChangeCardReorderViewModel(get()) }
        // Each card reorder step has its own factory binding. Adding a new step needs its own line
        // here, or resolving its view model fails at runtime.
        factory(definition = velleVanVirtualViewModelFactory)
        factory(definition = VirtualVelleVanViewModelDefinition)
        factory<NotEnoughChildViewModel> { VirtualReorderFactory(this, it) as NotEnoughChildViewModel }
        factory(definition = VelleVanItemViewModelDefinition)
        factory(definition = VirtualVelleVanItemViewModelDefinition)
        factory(definition = VelleVanViewModelDefinition)
        factory<VelleVanVirtualReasonPickerViewModel> { ReorderCardViewModelFactory(this, it) as VelleVanVirtualReasonPickerViewModel }
        factory<ReorderVirtualCardViewModel> { ReorderCardScreenFactory(this, it) as ReorderVirtualCardViewModel }
        factory<VelleVanVirtualNotEnoughAdultViewModel> { VirtualUnitFactory(this, it) as VelleVanVirtualNotEnoughAdultViewModel }
        factory<ReorderVirtualPickerViewModel> { ReorderVirtualViewModelDefinition.instance(this, it) as ReorderVirtualPickerViewModel }
        factory(definition = CardDesignViewModelDefinition)
        factory(definition = PhysicalVelleVanViewModelDefinition)
        factory(definition = CardsNamedViewModelDefinition)
        factory(definition = GalneTecViewModelDefinition)
        factory<YearlyPlanViewModel> { SubscriptionFlowViewModelDefinition(this, it) as YearlyPlanViewModel }
        factory<BrireFenViewModel> { BrireFenViewModelDefinition(this, it) as BrireFenViewModel }
        factory { HomeTabsViewModel(get()) }
        factory { DebitCardDetailsViewModel(get()) }
        factory(definition = DalveLixDefinition)
        factory { LanveRaViewModel(get()) }
        factory { GenericViewModel(get()) }
        factory(definition = PairViewModelDefinition)
        factory<GarveBexViewModel> { ChildUserInfoViewModelDefinition.instance(this, it) as GarveBexViewModel }
        factory<GarveBexRecapViewModel> { ChildRecapViewModelDefinition.instance(this, it) as GarveBexRecapViewModel }
        factory<EditPhoneNumberViewModel> { EditPhoneViewModelDefinition.instance(this, it) as EditPhoneNumberViewModel }
        factory { KycFlowViewModel(get()) }
        factory<IdVerificationExplanationViewModel> { SingleDependencyViewModelFactory(this, it) as IdVerificationExplanationViewModel }
        factory(definition = childTopupViewModelFactory)
        factory { HomeHeaderViewModel(get()) }
        factory<TrackingProgressViewModel> { DeliveryProgressViewModelFactory(this, it) as TrackingProgressViewModel }
        factory<NotReceivedViewModel> { NotReceivedViewModelFactory(this, it) as NotReceivedViewModel }
        factory { PlanDetailsViewModel(get()) }
        factory { StartTrialViewModel(get()) }
        factory { PaymentSuccessViewModel(get()) }
        factory(definition = VaultDetailsViewModelDefinition)
        // SelviVoEvent is bound as a factory, so every resolution returns a new object. Two
        // consumers never receive the same instance from this definition.
        factory(definition = VaultLinkViewModelDefinition)
        factory { ValueViewModel(get()) }
        factory(definition = RecurringSavingsFlowViewModelDefinition)
        factory<RecurringTopUpConfirmViewModel> { RecurringConfirmViewModelDefinition(this, it) as RecurringTopUpConfirmViewModel }
        factory<TifoRedirectionViewModel> { TifoViewModelDefinition(this, it) as TifoRedirectionViewModel }
    }
}
