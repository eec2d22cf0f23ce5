/*
 * Declares one Koin module that tells the container how to build these classes on demand. Most
 * entries are factories, so each injection gets a fresh object, while the two singles are shared
 * by every consumer. Constructor arguments come from get(), which Koin resolves by type only when
 * the object is requested. So the order of entries does not matter, but every requested type must
 * be registered in some loaded module, or resolution fails at runtime.
 */
package app.cards2

import app.account.ActionFlow
import app.account.PhoneActionUseCase
import app.account.SubmitActionUseCase
import address.fetch.AddressFetcher
import banner.GetBannersUseCase
import valbevan.refresh.BlockMerchantsRefresher
import valbevan.refresh.RefreshUseCase
import app.transactions2.TransactionsByCategoryLoader
import config.local.LocalConfigHolder
import app.subscription.DowngradePlanUseCase
import pr.GetAvailableFeaturesUseCase
import pr.SubscriptionUseCase
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import app.cards.CardOptionsViewModel
import app.passcode2.PasscodeRepositoryHolder
import subscription.YearlyPlanCheck
import subscription.YearlyPlanProvider
import subscription.YearlySavingsProvider
import transaction.GetTransactionUseCase
import app.transactions.LastTransactionsLoader
import domain.valuecheck.ValueCheckRepositoryHolder
import domain.valuecheck.ValueCheckUseCase

/** Koin module registering the app's use cases and helpers. */
val appModule = module {
	// Passing a definition object instead of a lambda lets that object build the instance inside
	// the Koin scope each time one is requested.
	factory(definition = PasscodeUseCaseFactory)
	factory { ChildCardsUseCase(get()) }
	factory(definition = CardsHomeFactory)

	// A single keeps one instance for the container's lifetime, so any state inside MeCardsUseCase
	// is seen by every class that injects it.
	single { MeCardsUseCase(get()) }

	single { UpdateFamilyPreferencesUseCase(get()) }

	factory(definition = OnboardingFlowFactory)
	factory(definition = OnboardingAlternateFlowFactory)
	// The explicit type parameter registers this definition under ActionFlow, so consumers must
	// request ActionFlow; asking for the concrete class would not find it.
	factory<ActionFlow>(definition = SetupFlowFactory)
	factory { PasscodeRepositoryHolder(get()) }

	factory(definition = CardInteractorFactory)
	factory(definition = CardMapperFactory)
	factory(definition = CardUseCaseFactory)
	factory(definition = AccountRepositoryFactory)
	factory(definition = AccountUseCaseFactory)
	factory(definition = BiometricsStoreFactory)

	factory(definition = AuthenticationUseCaseFactory)
	factory(definition = MeUseCaseFactory)
	factory(definition = ProfileUseCaseFactory)

	factory(definition = LoginUseCaseFactory)

	factory(definition = CardsUseCaseFactory)
	factory(definition = CardsOrderUseCaseFactory)
	factory(definition = CardsMapperFactory)
	// CardLookup fetches the member's whole card list and picks the matching id. An unknown id
	// yields null data, while the response's errors pass through unchanged.
	factory { CardLookup(get()) }
	factory(definition = CardsFilterFactory)
	factory(definition = ReceiptStoreFactory)

	factory { LastTransactionsLoader(get()) }
	factory { ValueCheckUseCase(get()) }
	factory { ValueCheckRepositoryHolder(get()) }

	factory { GetAvailableFeaturesUseCase(get()) }
	factory { UpsellCheckStreamUseCase(get()) }
	factory { UpsellCheckUseCase(get()) }
	factory { SubscriptionUseCase(get()) }

	factory(definition = BlockMerchantsFactory)
	factory(definition = ValbeVanUseCaseFactory)

	// The entries below are built by this package's definition objects, each resolving its
	// constructor arguments from the scope.
	factory(definition = ConstantsCheckFactory)

	factory(definition = FamilyCardsFactory)

	factory(definition = PnServiceFactory)
	factory(definition = MeProfileFactory)

	factory(definition = SubscriptionServiceFactory)
	factory(definition = SubscriptionInteractorFactory)
	factory(definition = SubscriptionStatusFactory)
	factory(definition = SubscriptionCardsFactory)

	factory(definition = LinkedAccountsFactory)

	factory(definition = ProfileSetupFactory)

	// The card page of one member (CardSettingsFragment passes the member id).
	viewModel { (memberId: String) -> CardOptionsViewModel(memberId, get(), get(), get(), get()) }
}
