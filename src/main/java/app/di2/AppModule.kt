/*
 * Declares the app's Koin dependency graph: one module that maps screen view models, repositories,
 * use cases and helper types to the code that builds each of them. Entries made with single yield
 * one shared instance per Koin container, created on first request because none asks to be created
 * at start. Entries made with factory yield a new instance on every injection. Each definition
 * resolves its own dependencies through get() against the same graph, and callers' runtime
 * arguments reach definitions as the Koin parameters named it.
 */
package app.di2

import app.ralvezo.RalveZoViewModel
import pairing.PairViewModel
import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel
import transaction.GetTransactionUseCase
import faq.GetFaqItemsUseCase
import app.family.notifications.ChildNotificationsViewModel
import eu.ralnovik.android.recurring.confirm.RecurringTopUpConfirmViewModel
import referral.teen.ui.TeenReferralViewModel

import yearly.plan.YearlyPlanViewModel
import eu.ralnovik.android.addchild.AddChildNavigator
import eu.ralnovik.android.analytics.AnalyticsHandler
import eu.ralnovik.android.auth.AuthSourceController
import eu.ralnovik.android.upsell.UpsellEligibility
import eu.ralnovik.android.yearly.recap.BrireFenViewModel
import eu.ralnovik.android.card.reorder.virtual.NotEnoughChildViewModel
import app.parent.story.OnboardingStoryViewModel
import app.network.RequestExecutor
import app.ordercard.OrderCardViewModel
import app.onboarding2.CareOfViewModel
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.gartatix.GartaTixViewModel
import app.dialogs.BankCodeValidator
import eu.ralnovik.android.card.delivery.tracking.notreceived.NotReceivedViewModel
import eu.ralnovik.android.card.delivery.tracking.progress.TrackingProgressViewModel
import eu.ralnovik.android.data.local.DeepLinkDataStore
import eu.ralnovik.android.home.HomeTabsViewModel
import eu.ralnovik.android.offboarding.intro.OffboardingIntroViewModel
import eu.ralnovik.android.offboarding.postoffboarding.closed.ClosedViewModel
import eu.ralnovik.android.offboarding.postoffboarding.closing.PostOffboardingClosingViewModel
import eu.ralnovik.android.callero.presentation.ChildLimitViewModel
import app.feedback.BottomSheetFeedbackResolver
import app.feedback.LegacyFeedbackUi
import kyc.idverification.IdVerificationExplanationViewModel
import eu.ralnovik.android.data.repositories.KycRepository
import kyc.KycViewModel
import app.address.OnboardingFlowViewModel
import app.plans.price.PlanPriceViewModel
import app.plans2.PlansViewModel
import app.atm.AtmRepository
import eu.ralnovik.android.data.repositories.cards.CardsRepository
import app.vault.PasscodeVault
import eu.ralnovik.android.callero.presentation.SpendingLimitViewModel
import app.address.SpendingLimitViewModel as LimitsViewModel
import app.analytics.AnalyticsTracker
import topup.TransactionDetailViewModel
import transactions.TransactionsViewModel
import eu.ralnovik.android.data.repositories.vaults.VaultRepository
import app.di.BannerModalTypeDefinition
import app.analytics.AnalyticsTrackerImpl
import app.payment.PaymentSetupViewModel
import app.contacts2.FriendsPresenter
import eu.ralnovik.android.payment.contacts.ContactsViewModel
import eu.ralnovik.android.topup.CardValidationService
import eu.ralnovik.android.topup.gpay.TopupGPayPresenter
import eu.ralnovik.android.scheduler.SchedulerViewModel
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualCardViewModel
import app.address.AddressViewModel
import app.feedback.EmptyHolder
import app.feedback.FeedbackRenderer
import app.feedback.EmptyHolderThree
import app.feedback.EmptyHolderTwo
import app.network.RemoteRequestExecutor
import app.permission.PermissionChecker
import app.theme.ThemeManager
import app.theme.ThemeResetter
import app.theme.ThemeSetter
import app.theme.ThemeUseCase
import app.theme.ThemeViewModel
import app.util.DateCalculator
import app.util.DateUtils
import codeapply.PromoCodeViewModel
import eu.ralnovik.android.home.NotPayingHomeViewModel
import eu.ralnovik.android.topup.TopupViewModel
import googlepay.GooglePayManager
import home.HomeViewModel
import eu.ralnovik.android.offboarding.checkbox.OffboardingCheckboxViewModel
import eu.ralnovik.android.offboarding.adultinfamily.OffboardingAdultInFamilyViewModel
import eu.ralnovik.android.offboarding.rib.RibOffboardingViewModel
import app.offboarding.OffboardingViewModel
import eu.ralnovik.android.redirection.tifo.TifoRedirectionViewModel
import eu.ralnovik.android.offboarding.reason.OffboardingReasonViewModel
import eu.ralnovik.android.referral.parent.StoriesViewModel
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel
import app.cards2.AccountRepositoryFactory
import app.cards2.CardsRepositoryHolder
import app.cards2.VirtualCardPanUseCase
import app.repository.ListFlow
import app.preferences.DataStore
import eu.ralnovik.android.rating.RatingPrompter
import app.cardinfo.CouponViewModel
import topup2.TopupViewModel2
import domain.cards.CardCustomizationUseCase
import domain.cards.OrderCardUseCase
import org.koin.core.qualifier.named
import eu.ralnovik.android.lorvinia.intro.LorviNiaIntroViewModel
import eu.ralnovik.android.lorvinia.parent.ParentLorviNiaViewModel
import eu.ralnovik.android.lorvinia.teen.LorviNiaTeenViewModel
import eu.ralnovik.android.userinfos.child.GarveBexViewModel
import eu.ralnovik.android.userinfos.child.recap.GarveBexRecapViewModel
import eu.ralnovik.android.userinfos.child.editphone.EditPhoneNumberViewModel
import eu.ralnovik.android.recurring.RecurringTopupAmountViewModel
import app.onboarding2.CardDesignViewModel
import app.cards.CardSettingsViewModel
import app.childdetail.MeViewModel
import app.contacts.ContactsRepositoryFacade
import app.selmemex.SelmeMexViewModel
import app.vault.ContactSyncManager
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualNotEnoughAdultViewModel
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualReasonPickerViewModel
import eu.ralnovik.android.recurring.RecurringTopupIntroViewModel
import recurring.topup.askparent.AskParentViewModel
import eu.ralnovik.android.settings.adultPrivacy.AdultPrivacyViewModel
import eu.ralnovik.android.homeParent.OnboardingViewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import savings.SavingsSheetViewModel
import eu.ralnovik.android.vault.recurringsavings.flow.RecurringSavingsFlowViewModel
import preferences.AppPreferences
import app.address.AddressModificationViewModel
import app.progress.NavigationFlowViewModel
import privalor.PrivaLorViewModel
import ui.acquisition.FeedbackViewModel
import eu.ralnovik.android.upsell.UpsellViewModel
import eu.ralnovik.android.upsell.congrats.CongratsViewModel
import appupdate.InAppUpdateController
import app.profile.ui.ProfileViewModel
import lorvinia.GetLorviNiaUseCase
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel

/**
 * As an object, AppModule builds appModule once, on first access. Being internal, it is visible
 * only inside its own Kotlin module, so it has to be loaded into Koin from code in that module.
 */
internal object AppModule {
    /**
     * The module block only records definitions and constructs nothing. A dependency with no
     * definition shows up as a Koin error when the type needing it is first requested, not when
     * the module loads.
     */
    val appModule = module {
        // With definition = X, the registered key is X's declared return type. Callers must ask
        // for exactly that type; a supertype is found only when bound explicitly, as
        // DateCalculator is below.
        single(definition = DeepLinkDataStoreDefinition)
        // A single sees parameters only on its first creation: the first caller's it is what
        // AnalyticsDataStoreFactory receives, and later callers get that same instance whatever
        // they pass. The cast runs once, at that first resolution, and fails there if the result
        // is not an AnalyticsTracker.
        single<AnalyticsTracker> { AnalyticsDataStoreFactory(this, it) as AnalyticsTracker }
        // Each get() is resolved by the type of the matching constructor parameter. Every one of
        // those types needs its own entry in the graph, and retyping a parameter changes which
        // definition it pulls.
        single { CardsRepository(get(), get(), get()) }
        single { AtmRepository(get(), get()) }
        // invoke(this, it) passes the current scope and the caller's parameters straight through.
        // With no cast, the compiler checks the result against RemoteRequestExecutor.
        single<RemoteRequestExecutor> { ApiClientDefinition2.invoke(this, it) }
        single(definition = HomeRouterDefinition)
        single { VaultRepository(get()) }
        // Koin keys definitions by type and qualifier. A second unqualified entry for the same
        // type replaces this one, or, when overriding is disabled, makes loading the modules fail.
        single(definition = ApiClientDefinition)
        single(definition = ResourcesPaymentDefinition)
        single(definition = CacheStoreDefinition)
        single<InAppUpdateController> { PlayServicesGateDefinition(this, it) as InAppUpdateController }
        // Singles like this one are built once, so every injector of PasscodeVault shares one
        // instance for the container's lifetime.
        single<PasscodeVault> { ApplicationSingleDefinition.instance(this, it) as PasscodeVault }
        single { CustomerServiceFacade() }
        // Unlike the singles above, this factory runs DependentFactoryDefinition again on every
        // injection, so no instance carries over from one caller to the next.
        factory(definition = DependentFactoryDefinition)
        single { KycRepository(get()) }
        // The type argument pins the key to KycViewModel, so callers inject it by that type
        // whatever concrete class the definition returns.
        factory<KycViewModel> { KycViewModelDefinition.invoke(this, it) }
        single(definition = SinglePaymentServicesDefinition)
        factory(definition = NoArgSingleDefinition)
        single(definition = FeedbackEventBusDefinition)
        factory(definition = ContextSingleDefinition)
        // Both feedback entries are factories, so each caller gets its own object and the cast is
        // checked again on every injection.
        factory<BottomSheetFeedbackResolver> { FeedbackResolverFactory(this, it) as BottomSheetFeedbackResolver }
        factory<LegacyFeedbackUi> { SingleNoDependencyDefinition.instance(this, it) as LegacyFeedbackUi }
        // The navigation router and controller are singles, so every screen that injects them
        // works with the same objects.
        single(definition = NavigationRouterDefinition)
        single(definition = NavigationControllerDefinition)
        factory<NotPayingHomeViewModel> { MeViewModelDefinition2.invoke(this, it) }
        factory(definition = HomeFactoryDefinition)
        factory(definition = DeepLinkHandlerDefinition)
        factory(definition = DalveLixDefinition)
        factory(definition = cardPinViewModelFactory)
        // The SpendingLimitViewModel from eu.ralnovik.android.callero.presentation and the
        // app.address class imported as LimitsViewModel are distinct types. Their keys differ, so
        // both entries coexist; the alias only renames the import.
        factory<SpendingLimitViewModel> { CalleRoViewModelDefinition2(this, it) as SpendingLimitViewModel }
        factory<LimitsViewModel> { LimitsViewModelDefinition(this, it) as LimitsViewModel }
        factory<RecurringTopUpConfirmViewModel> { RecurringConfirmViewModelDefinition(this, it) as RecurringTopUpConfirmViewModel }
        factory<ThemeViewModel> { ThemeViewModelDefinition.invoke(this, it) }
        factory(definition = ModirumViewModelDefinition)
        factory<OnboardingFlowViewModel> { RewardsViewModelDefinition(this, it) as OnboardingFlowViewModel }
        factory<ChildLimitViewModel> { CalleRoIntroViewModelDefinition(this, it) as ChildLimitViewModel }
        factory(definition = PasscodeEditViewModelDefinition)
        // Both get() calls run at each creation. A dependency declared as single comes back as the
        // shared object, and one declared as factory comes back new.
        factory { TransactionsViewModel(get(), get()) }
        factory(definition = VaultsViewModelInitializer)
        factory(definition = CoverViewModelDefinition)
        factory(definition = TelveVoViewModelDefinition)
        // The fully qualified name stands in for an import; the key is still just that class.
        factory { eu.ralnovik.android.home.HomeActivityViewModel(get()) }
        factory<TransactionDetailViewModel> { SingleRepositoryDefinition.instance(this, it) as TransactionDetailViewModel }
        // Seven dependencies are resolved by parameter type. Adding a constructor parameter to
        // TransactionCommentsViewModel needs another get() here, or this line stops compiling.
        factory { app.transaction.TransactionCommentsViewModel(get(), get(), get(), get(), get(), get(), get()) }
        // The key is app.transaction.TopupDetailViewModel. TransactionsViewModelDefinition's
        // result is cast to it on every injection.
        factory<app.transaction.TopupDetailViewModel> { TransactionsViewModelDefinition(this, it) as app.transaction.TopupDetailViewModel }
        factory(definition = ProofAddressViewModelDefinition)
        factory(definition = NamedStringViewModelDefinition)
        factory(definition = PreferencesViewModelDefinition)
        factory(definition = MeAndNameViewModelDefinition)
        factory<PlansViewModel> { PaymentFactory(this, it) as PlansViewModel }
        factory<OffboardingIntroViewModel> { OffboardingIntroViewModelDefinition(this, it) as OffboardingIntroViewModel }
        factory(definition = TooMuchMoneyViewModelDefinition)
        factory(definition = ContactYetViewModelDefinition2)
        factory(definition = AdultInFamilyViewModelDefinition)
        factory(definition = PostOffboardingLoadingViewModelDefinition)
        factory<PostOffboardingClosingViewModel> { ClosingViewModelFactory(this, it) as PostOffboardingClosingViewModel }
        factory<ClosedViewModel> { ClosedViewModelFactory(this, it) as ClosedViewModel }
        factory<CareOfViewModel> { CardsMeViewModelDefinition.instance(this, it) as CareOfViewModel }
        factory<OnboardingStoryViewModel> { MeThreeDepsViewModelDefinition.instance(this, it) as OnboardingStoryViewModel }
        // Lower-case values such as velleVanVirtualViewModelFactory are passed as definitions just
        // like the capitalised ones; Koin only needs a value of the definition function type.
        factory(definition = velleVanVirtualViewModelFactory)
        factory(definition = VirtualVelleVanViewModelDefinition)
        factory<NotEnoughChildViewModel> { VirtualReorderFactory(this, it) as NotEnoughChildViewModel }
        factory(definition = VelleVanViewModelDefinition)
        factory(definition = CardsViewModelDefinition2)
        factory(definition = TransactionsDetailViewModelDefinition)
        factory(definition = ChildHomeViewModelDefinition)
        factory<PlanPriceViewModel> { ConfigViewModelDefinition(this, it) as PlanPriceViewModel }
        factory(definition = UserViewModelDefinition)
        factory<OrderCardViewModel> { OrderCardViewModelDefinition.instance(this, it) as OrderCardViewModel }
        factory(definition = VirtualVelleVanItemViewModelDefinition)
        factory(definition = PhysicalVelleVanViewModelDefinition)
        // With an explicit type argument and no cast, VelleVanDefinition's result must already be
        // a VelleVanPhysicalViewModel at compile time.
        factory<eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel> { VelleVanDefinition(this, it) }
        factory(definition = PendingCardViewModelDefinition)
        factory(definition = CardListViewModelDefinition)
        // All eight dependencies are resolved when the view model is created, and any one without
        // a definition makes this injection fail.
        factory { HomeTabsViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        // These three entries cast their results on every injection. A definition returning
        // another class fails at the injecting screen, not at startup.
        factory<IdVerificationExplanationViewModel> { SingleDependencyViewModelFactory(this, it) as IdVerificationExplanationViewModel }
        factory<TrackingProgressViewModel> { DeliveryProgressViewModelFactory(this, it) as TrackingProgressViewModel }
        factory<NotReceivedViewModel> { NotReceivedViewModelFactory(this, it) as NotReceivedViewModel }
        factory(definition = ShareCustoViewModelDefinition)
        // The card order and customization use cases of the account screens, and the refresh
        // requests the home screens share.
        single { OrderCardUseCase(get()) }
        // Both card use cases are singles, so every injector of either one shares the same
        // instance.
        single { CardCustomizationUseCase(get()) }
        factory<AccountViewModel> { SixDependencyViewModelFactory(this, it) as AccountViewModel }
        // FlowRepository takes no dependencies. As a single, whatever it holds is shared by
        // everything that injects it.
        single { FlowRepository() }
        // The same instance as the "Discover" store: a second store on one preferences file fails.
        single { get<DataStore>(named("Discover")) as AppPreferences }
        // The registered type is the compiler-inferred type of BannerModalTypeDefinition(this,
        // it). As a single, it sees the parameters only on first creation.
        single { BannerModalTypeDefinition(this, it) }
        // The tree's definitions that no entry named: the theme, the permission check, the date
        // helpers, the navigation events the screens and HomeFlowActivity share, Google Pay, the
        // feedback holders, and the view models they build.
        single<ThemeManager> { ThemeSingleDefinition(this, it) as ThemeManager }
        // ThemeResetter is a factory, while the other three theme entries are singles. Each
        // resetter is new, but any theme single it resolves is the shared one.
        factory<ThemeResetter> { ThemeResetterFactoryDefinition(this, it) as ThemeResetter }
        single<ThemeSetter> { ThemeSetterDefinition.invoke(this, it) }
        single<ThemeUseCase> { ThemeUseCaseDefinition.invoke(this, it) }
        single<PermissionChecker> { PermissionCheckerFactory(this, it) as PermissionChecker }
        // bind adds DateCalculator as a second key for this same single, so get<DateUtils>() and
        // get<DateCalculator>() return one instance. That instance must implement DateCalculator,
        // or the bound lookup fails at runtime.
        single<DateUtils> { DateUtilsDefinition.invoke(this, it) } bind DateCalculator::class
        // The type argument fixes the key as NavigationEvents. Screens must request
        // NavigationEvents rather than the concrete class SecurePrefsDefinition builds.
        single<NavigationEvents>(definition = SecurePrefsDefinition)
        single<GooglePayManager>(definition = SessionStoreDefinition)
        // The holders use distinct keys: EmptyHolder, EmptyHolderTwo, EmptyHolderThree, and the
        // inferred type of EmptySingleDefinition. This keeps them from replacing one another.
        single<EmptyHolder>(definition = EmptyHolderDefinition)
        single(definition = EmptySingleDefinition)
        single<EmptyHolderTwo>(definition = EmptySingletonDefinition)
        single<EmptyHolderThree> { InitialSingletonDefinition.invoke(this, it) }
        factory(definition = CardInfoViewModelDefinition)
        factory(definition = ProfileSettingsViewModelDefinition)
        factory(definition = TransactionsByCategoryViewModelDefinition)
        factory<PromoCodeViewModel> { PromoCodeViewModelDefinition.instance(this, it) as PromoCodeViewModel }
        factory<HomeViewModel> { HomeViewModelDefinition.instance(this, it) as HomeViewModel }
        // TopupViewModel and TopupViewModel2 come from different packages and are different
        // classes, so their entries do not collide.
        factory<TopupViewModel>(definition = TopupViewModelDefinition2)
        factory<TopupViewModel2> { TopUpViewModelDefinition(this, it) }
        factory<CouponViewModel> { BooleanFactory(this, it) as CouponViewModel }
        // The use cases, loaders and checks that the view models above take.
        single(definition = DeepLinkHolderSingleDefinition)
        // The key is ListFlow, not the factory's class. With no cast,
        // AccountRepositoryFactory(this, it) must type as ListFlow at compile time.
        single<ListFlow> { AccountRepositoryFactory(this, it) }
        single { VirtualCardPanUseCase(get()) }
        single { CardsRepositoryHolder(get()) }
        single<RatingPrompter> { RatingSingleDefinition(this, it) as RatingPrompter }
        factory(definition = RatingViewModelDefinition)
        factory(definition = ParentRequestViewModelDefinition)
        factory<StoriesViewModel> { ReferralParentViewModelDefinition.instance(this, it) as StoriesViewModel }
        factory<OffboardingCheckboxViewModel> { OffboardingCheckboxDefinition.invoke(this, it) }
        factory(definition = TopupCardsLoaderDefinition)
        factory(definition = TopupCardsViewModelDefinition)
        factory(definition = hubViewModelFactory)
        factory<ReorderVirtualPickerViewModel> { ReorderVirtualViewModelDefinition.instance(this, it) as ReorderVirtualPickerViewModel }
        factory(definition = HomeParentViewModelDefinition)
        factory<OnboardingViewModel> { HomeParentViewModelFactory(this, it) as OnboardingViewModel }
        factory(definition = TimerViewModelDefinition)
        factory<OffboardingViewModel> { MeOnlyViewModelDefinition.instance(this, it) as OffboardingViewModel }
        factory<OffboardingReasonViewModel> { OffboardingReasonViewModelDefinition(this, it) as OffboardingReasonViewModel }
        factory(definition = OffboardingReasonDefinition)
        factory(definition = CloseAccountViewModelDefinition)
        // Four dependencies are resolved at each creation, in the order of
        // RibOffboardingViewModel's constructor parameters.
        factory { RibOffboardingViewModel(get(), get(), get(), get()) }
        factory(definition = MeViewModelInitializer)
        factory(definition = referralTeenInfoViewModelFactory)
        factory<TeenReferralViewModel> { WalletFactory(this, it) as TeenReferralViewModel }
        factory(definition = BankStatementViewModelDefinition)
        factory(definition = OffboardingViewModelDefinition)
        factory(definition = PerkViewModelDefinition)
        factory(definition = BenefitsViewModelDefinition)
        factory { OffboardingAdultInFamilyViewModel(get(), get(), get()) }
        factory<TifoRedirectionViewModel> { TifoViewModelDefinition(this, it) as TifoRedirectionViewModel }
        // The developer view model is declared with no condition, so it resolves in any build that
        // loads this module.
        factory { devtools.DeveloperViewModel(get(), get(), get(), get()) }
        factory(definition = HomeScreenViewModelDefinition)
        factory(definition = ModirumDisableViewModelDefinition)
        factory(definition = LinkRootViewModelDefinition)
        // Each of the three LorviNia view models is its own factory, so every injection creates a
        // fresh instance.
        factory<LorviNiaTeenViewModel> { TeenViewModelFactory(this, it) as LorviNiaTeenViewModel }
        factory<LorviNiaIntroViewModel> { IntroViewModelFactory(this, it) as LorviNiaIntroViewModel }
        factory<ParentLorviNiaViewModel> { ParentLinkFactory(this, it) as ParentLorviNiaViewModel }
        factory<GarveBexViewModel> { ChildUserInfoViewModelDefinition.instance(this, it) as GarveBexViewModel }
        factory<GarveBexRecapViewModel> { ChildRecapViewModelDefinition.instance(this, it) as GarveBexRecapViewModel }
        factory<EditPhoneNumberViewModel> { EditPhoneViewModelDefinition.instance(this, it) as EditPhoneNumberViewModel }
        factory(definition = CategoryAnalyticsViewModelDefinition)
        factory<RecurringTopupAmountViewModel> { RecurringViewModelFactory(this, it) as RecurringTopupAmountViewModel }
        // RecurringTopupAmountViewModel2 is a separate class from the imported
        // RecurringTopupAmountViewModel, so the two entries use different keys.
        factory<eu.ralnovik.android.recurring.RecurringTopupAmountViewModel2> { RecurringFactory(this, it) as eu.ralnovik.android.recurring.RecurringTopupAmountViewModel2 }
        factory<CardDesignViewModel> { CardDesignViewModelDefinition.invoke(this, it) }
        // The contacts sync manager and the contacts facade are singles, so one instance of each
        // serves all injectors.
        single<ContactSyncManager> { ApplicationCardsSingleDefinition.instance(this, it) as ContactSyncManager }
        single<ContactsRepositoryFacade> { SingletonContactsFactory(this, it) as ContactsRepositoryFacade }
        factory(definition = cardSettingsViewModelFactory)
        factory(definition = MerchantBlockViewModelDefinition)
        factory<AdultPrivacyViewModel> { AdultPrivacyViewModelDefinition.instance(this, it) as AdultPrivacyViewModel }
        factory<RecurringTopupIntroViewModel> { RecurringScreenViewModelFactory(this, it) as RecurringTopupIntroViewModel }
        factory<AskParentViewModel> { CardsViewModelDefinition3(this, it) as AskParentViewModel }
        factory<VelleVanVirtualReasonPickerViewModel> { ReorderCardViewModelFactory(this, it) as VelleVanVirtualReasonPickerViewModel }
        factory<VelleVanVirtualNotEnoughAdultViewModel> { VirtualUnitFactory(this, it) as VelleVanVirtualNotEnoughAdultViewModel }
        factory(definition = VelleVanItemViewModelDefinition)
        factory(definition = childTopupViewModelFactory)
        factory(definition = tellaRexViewModelFactory)
        factory(definition = RecurringViewModelDefinition)
        factory(definition = TransactionViewModelDefinition)
        factory(definition = CardsNamedViewModelDefinition)
        factory<MeViewModel>(definition = MeOnlyViewModelDefinition2)
        factory(definition = childTransactionsViewModelFactory)
        factory(definition = HomeItemViewModelDefinition)
        factory(definition = topupViewModelFactory)
        factory<SelmeMexViewModel> { CardsViewModelDefinition4.invoke(this, it) }
        factory(definition = beneficiaryViewModelFactory)
        factory(definition = friendsViewModelFactory)
        factory<ContactsViewModel> { ContactsFactory(this, it) as ContactsViewModel }
        factory<FriendsPresenter> { FraudFactory(this, it) as FriendsPresenter }
        factory(definition = BeneficiaryInfoViewModelDefinition)
        factory(definition = SettingsViewModelDefinition2)
        // The key is sollabex.InvitedViewModel, written with its package because it is not
        // imported.
        factory<sollabex.InvitedViewModel> { SettingsViewModelDefinition(this, it) }
        // As a single, one FeatureChecker instance is shared by every injector for the container's
        // lifetime.
        single { FeatureChecker(get()) }
        factory(definition = NotificationCenterViewModelDefinition)
        factory(definition = beneficiaryEditPresenterFactory)
        single<CardValidationService> { TopupViewModelDefinition.instance(this, it) as CardValidationService }
        factory(definition = CalleRoViewModelDefinition)
        factory<AddressViewModel> { AddressViewModelDefinition.instance(this, it) as AddressViewModel }
        factory(definition = BlockingViewModelDefinition)
        factory<ReorderVirtualCardViewModel> { ReorderCardScreenFactory(this, it) as ReorderVirtualCardViewModel }
        factory<PaymentSetupViewModel> { TopLevelViewModelFactory(this, it) as PaymentSetupViewModel }
        // FeedbackRenderer is a single, so unlike the factory feedback entries above, one instance
        // serves every caller.
        single<FeedbackRenderer> { SingleAnalyticsServicesDefinition(this, it) }
        factory(definition = NotificationPermissionViewModelDefinition)
        factory(definition = ThemingViewModelDefinition)
        factory(definition = TransactionsSummaryDefinition)
        factory<SchedulerViewModel> { SchedulerFactory(this, it) as SchedulerViewModel }
        factory<TopupGPayPresenter> { TopupGPayViewModelDefinition(this, it) as TopupGPayPresenter }
        factory(definition = ProfileViewModelDefinition)
        factory(definition = ValsaDexViewModelDefinition)
        factory(definition = RecurringViewModelDefinition2)
        // The view models of the steps and sheets below.
        factory<AddressModificationViewModel> { AddressModificationViewModelDefinition.instance(this, it) as AddressModificationViewModel }
        factory(definition = numberlessInfoViewModelFactory)
        factory(definition = elleDexViewModelFactory)
        factory<YearlyPlanViewModel> { SubscriptionFlowViewModelDefinition(this, it) as YearlyPlanViewModel }
        factory<BrireFenViewModel> { BrireFenViewModelDefinition(this, it) as BrireFenViewModel }
        factory(definition = GalneTecViewModelDefinition)
        // These four entries use invoke with explicit types and no casts, so a mismatched result
        // type is caught at compile time rather than at injection.
        factory<PrivaLorViewModel> { AmountViewModelDefinition.invoke(this, it) }
        factory<FeedbackViewModel> { ReminderViewModelDefinition.invoke(this, it) }
        factory<NavigationFlowViewModel> { TopViewModelDefinition.invoke(this, it) }
        factory<UpsellViewModel> { UpsellViewModelDefinition.invoke(this, it) }
        factory<CongratsViewModel> { CongratsViewModelFactory(this, it) as CongratsViewModel }
        factory(definition = HomeParentViewModelDefinition2)
        factory<GartaTixViewModel> { GartaTixFactory(this, it) as GartaTixViewModel }
        factory(definition = congratsViewModelFactory)
        factory(definition = VaultDetailsViewModelDefinition)
        factory(definition = VaultLinkViewModelDefinition)
        // With no cast, RecurringSavingsViewModelDefinition(this, it) must already type as
        // SavingsSheetViewModel, and likewise on the next line.
        factory<SavingsSheetViewModel> { RecurringSavingsViewModelDefinition(this, it) }
        factory<RecurringSavingsFlowViewModel> { RecurringSavingsFlowViewModelDefinition(this, it) }
        factory<ChildNotificationsViewModel> { ChildNotificationsFactory(this, it) as ChildNotificationsViewModel }
        // Callers pass parametersOf(childId, cardId), matched by position. parametersOf("c1",
        // "k9") sets childId "c1" and cardId "k9". Because both are Strings, swapping them
        // compiles and runs with the ids reversed. Passing fewer than two parameters makes the
        // request fail.
        factory<RalveZoViewModel> { (childId: String, cardId: String) -> RalveZoViewModel(childId, cardId, get()) }
        factory<PairViewModel> { PairViewModelDefinition(this, it) }
        // Each injection builds a new GetLorviNiaUseCase from one resolved dependency.
        factory { GetLorviNiaUseCase(get()) }
        // The type argument keys this as ProfileViewModel from app.profile.ui, so injectors see
        // PaymentFactoryDefinition's result only as that type.
        factory<ProfileViewModel>(definition = PaymentFactoryDefinition)
        factory<AccountParametersViewModel> { ProfileAccountDefinition.invoke(this, it) }
        // The one parameter, transactionId, is used three times. The two use cases are constructed
        // here, not resolved from the graph, so each LanveRaViewModel gets its own pair tied to
        // that id. For example, parametersOf("t42") gives all three "t42". Omitting the parameter
        // makes the request fail.
        factory { (transactionId: String) ->
            LanveRaViewModel(get(), GetTransactionUseCase(get(), transactionId), GetFaqItemsUseCase(get(), transactionId), get(), get(), get(), transactionId)
        }
        // What app.fragment.DeepLinkNavigator injects for the parent's links (add a child, web page, KYC sheet).
        factory { AddChildNavigator(get()) }
        // Like the line above, each of these is a factory with one resolved dependency, so every
        // injector gets a new instance.
        factory { AuthSourceController(get()) }
        factory { UpsellEligibility(get()) }
        factory { AnalyticsHandler(get()) }
    }
}
