package app.cards2

import eu.ralnovik.android.data.repositories.cards.CardRepository2

/**
 * Builds a CardsMapper from the scope's default CardRepository2 binding.
 */
object CardsMapperFactory : Function2<yz.d_2, vz.a_2, CardsMapper> {

    override fun invoke(scope: yz.d_2, params: vz.a_2): CardsMapper {
        val repository = scope.a<CardRepository2>(null, CardRepository2::class, null)
        return CardsMapper(repository)
    }
}
