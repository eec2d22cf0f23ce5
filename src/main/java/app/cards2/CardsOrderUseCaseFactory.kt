/*
 * Builds a CardCheckUseCase around the scope's unqualified CardRepository2; the incoming
 * ParametersHolder is never read, so the factory takes no runtime arguments.
 */
package app.cards2

import domain.cards.CardCheckUseCase
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardsOrderUseCaseFactory : Function2<Scope, ParametersHolder, CardCheckUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): CardCheckUseCase {
        val repository = scope.get<CardRepository2>(CardRepository2::class, null, null)
        return CardCheckUseCase(repository)
    }
}
