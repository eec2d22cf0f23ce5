package app.cards2

import domain.cards.CardCheckUseCase
import eu.ralnovik.android.data.repositories.cards.CardRepository2

/**
 * Builds a CardCheckUseCase from the scope's default CardRepository2 binding.
 */
object CardsOrderUseCaseFactory : Function2<yz.d_2, vz.a_2, CardCheckUseCase> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): CardCheckUseCase {
        val repository = scope.a<CardRepository2>(null, CardRepository2::class, null)
        return CardCheckUseCase(repository)
    }
}
