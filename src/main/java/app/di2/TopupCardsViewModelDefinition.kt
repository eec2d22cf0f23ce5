/*
 * Supplies Koin with a definition that assembles a ListCardViewModel from two caller parameters, a
 * CardListType and a String, plus four scope-resolved dependencies, one of them GooglePayClient.
 */
package app.di2

import app.googlepay.wallet.GooglePayClient
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.topup.cards.ListCardViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object TopupCardsViewModelDefinition: Function2<Scope, ParametersHolder, ListCardViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ListCardViewModel {
        // Parameter zero must be a ListCardViewModel.CardListType and parameter one the String member
        // id; callers must pass both in that order.
        val (readerType: ListCardViewModel.CardListType) = params
        // This is read with String::class at index 1, so it throws if only one parameter was
        // passed.
        val currency = params.elementAt<String>(1, String::class)
        // Positional order: the two caller values first, then the topup repository, subscription
        // repository, Google Pay client and me repository. Every one of these lookups must have a
        // registration.
        return ListCardViewModel(
            readerType, currency,
            scope.get<TopupRepository2>(),
            scope.get<SubscriptionRepository2>(),
            scope.get<GooglePayClient>(),
            scope.get<MeRepository2>()
        )
    }
}
