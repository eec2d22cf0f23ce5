package app.di2

import app.googlepay.wallet.GooglePayClient
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.topup.cards.CardListMode
import yz.d_2
import vz.a_2

object TopupCardsViewModelDefinition: Function2<d_2, a_2, CardListMode> {
    override fun invoke(p1: d_2, p2: a_2): CardListMode {
        // Parameter zero must be a CardListMode.ReaderType and parameter one a String currency;
        // callers must pass both in that order.
        val (readerType: CardListMode.ReaderType) = p2
        val currency = p2.a(1, String::class) as String
        // Caller values come first, then the four resolved collaborators in constructor order.
        return CardListMode(
            readerType, currency,
            p1.a(null, TopupRepository2::class, null) as TopupRepository2,
            p1.a(null, SubscriptionRepository2::class, null) as SubscriptionRepository2,
            p1.a(null, GooglePayClient::class, null) as GooglePayClient,
            p1.a(null, MeRepository2::class, null) as MeRepository2
        )
    }
}
