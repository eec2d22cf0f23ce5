package app.di2

import app.googlepay.wallet.GooglePayClient
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.topup.cards.ListCardViewModel as CardListMode
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object TopupCardsViewModelDefinition: Function2<Scope, ParametersHolder, CardListMode> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CardListMode {
        // Parameter zero must be a CardListMode.CardListType and parameter one the String member
        // id; callers must pass both in that order.
        val (readerType: CardListMode.CardListType) = p2
        val currency = p2.elementAt<String>(1, String::class) as String
        // Caller values come first, then the four resolved collaborators in constructor order.
        return CardListMode(
            readerType, currency,
            p1.get<TopupRepository2>() as TopupRepository2,
            p1.get<SubscriptionRepository2>() as SubscriptionRepository2,
            p1.get<GooglePayClient>() as GooglePayClient,
            p1.get<MeRepository2>() as MeRepository2
        )
    }
}
