package app.cards2

import domain.cards.CardFetchUseCase
import eu.ralnovik.android.data.repositories.cards.CardRepository2

/**
 * Builds a CardFetchUseCase from the scope's default CardRepository2 binding.
 */
object CardsUseCaseFactory : Function2<yz.d_2, vz.a_2, CardFetchUseCase> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): CardFetchUseCase {
        val repository = scope.a<CardRepository2>(null, CardRepository2::class, null)
        return CardFetchUseCase(repository)
    }
}
