package app.cards2

import app.account.ActionFlow
import app.account.PhoneActionUseCase
import app.account.SubmitActionUseCase
import accountdata.AccountRepository
import address.fetch.AddressFetcher
import auth.AuthenticationUseCase
import authdata.AuthenticationRepository
import banner.GetBannersUseCase
import valbevan.refresh.BlockMerchantsRefresher
import valbevan.refresh.RefreshUseCase
import card.CardUseCase
import cardaccount.AccountUseCase
import cardaccount.CardInteractor
import cardmapping.CardMapper
import app.transactions2.TransactionsByCategoryLoader
import config.local.LocalConfigHolder
import app.subscription.DowngradePlanUseCase
import pr.GetAvailableFeaturesUseCase
import pr.SubscriptionUseCase
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import login.CardsUseCase
import login.LoginUseCase
import me.MeUseCase
import org.koin.dsl.module
import passcode.PasscodeUseCase
import app.passcode2.PasscodeRepositoryHolder
import profile.ProfileUseCase
import subscription.YearlyPlanCheck
import subscription.YearlyPlanProvider
import subscription.YearlySavingsProvider
import transaction.GetTransactionUseCase
import app.transactions.LastTransactionsLoader
import domain.valuecheck.ValueCheckRepositoryHolder
import domain.valuecheck.ValueCheckUseCase

/** Koin module registering the app's use cases and helpers. */
val appModule = module {
	// Each factory entry creates a fresh instance on every get(), and each get() resolves its
	// constructor argument by type from this or another loaded module; a type with no definition
	// fails at resolution time, not when the module is declared.
	factory { PasscodeUseCase(get()) }
	factory { ChildCardsUseCase(get()) }
	factory { BlockChildCardUseCase(get()) }

	// Declared as single, so one MeCardsUseCase instance is shared by every consumer, unlike the
	// factory entries that build a new instance per injection.
	single { MeCardsUseCase(get()) }

	// Also single, so every consumer shares one UpdateFamilyPreferencesUseCase instance.
	single { UpdateFamilyPreferencesUseCase(get()) }

	factory { PhoneActionUseCase(get()) }
	factory { SubmitActionUseCase(get()) }
	factory { ActionFlow(get()) }
	factory { PasscodeRepositoryHolder(get()) }

	factory { CardInteractor(get()) }
	factory { CardMapper(get()) }
	factory { CardUseCase(get()) }
	factory { AccountRepository(get()) }
	factory { AccountUseCase(get()) }
	factory { AuthenticationRepository(get()) }

	factory { AuthenticationUseCase(get()) }
	factory { MeUseCase(get()) }
	factory { ProfileUseCase(get()) }

	factory { LoginUseCase(get()) }

	factory { CardsUseCase(get()) }
	factory { CardsOrderUseCase(get()) }
	factory { CardsMapper(get()) }
	factory { CardLookup(get()) }

	factory { LastTransactionsLoader(get()) }
	factory { ValueCheckUseCase(get()) }
	factory { ValueCheckRepositoryHolder(get()) }

	factory { GetAvailableFeaturesUseCase(get()) }
	factory { UpsellCheckStreamUseCase(get()) }
	factory { UpsellCheckUseCase(get()) }
	factory { SubscriptionUseCase(get()) }

	factory { RefreshUseCase(get()) }
	factory { BlockMerchantsRefresher(get()) }

	// These entries take no constructor arguments, so they resolve with no other definitions
	// required.
	factory { UriAllowlistChecker() }

	factory { TransactionsByCategoryLoader() }

	factory { LocalConfigHolder() }
	factory { AddressFetcher() }

	factory { YearlyPlanCheck() }
	factory { YearlyPlanProvider() }
	factory { DowngradePlanUseCase() }
	factory { YearlySavingsProvider() }

	factory { GetBannersUseCase() }

	factory { GetTransactionUseCase() }
}
