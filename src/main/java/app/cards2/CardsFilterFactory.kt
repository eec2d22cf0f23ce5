package app.cards2

import eu.ralnovik.android.data.repositories.cards.CardRepository2

/**
 * Builds a CardsFilter from the default CardRepository2 binding.
 */
object CardsFilterFactory : Function2<yz.d_2, vz.a_2, CardsFilter> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): CardsFilter {
        val repository = scope.a<CardRepository2>(null, CardRepository2::class, null)
        return CardsFilter(repository)
    }
}
