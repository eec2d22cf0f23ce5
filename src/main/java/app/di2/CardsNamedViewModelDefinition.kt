package app.di2

import app.vellevan.CardDeliveryIssueViewModel
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import vz.a_2
import yz.d_2

/**
 * Builds a CardDeliveryIssueViewModel. The delivery status comes before the card token, at indices
 * 0 and 1. Swapping them gives no type error, because both are Strings.
 */
object CardsNamedViewModelDefinition : Function2<d_2, a_2, CardDeliveryIssueViewModel> {
    override fun invoke(scope: d_2, params: a_2): CardDeliveryIssueViewModel {
        return CardDeliveryIssueViewModel(
            deliveryStatus = params.a(0, String::class) as String,
            cardToken = params.a(1, String::class) as String,
            meRepository = scope.a(null, MeRepository2::class, null) as MeRepository2,
            cardRepository = scope.a(null, CardRepository2::class, null) as CardRepository2,
        )
    }
}
