/*
 * Builds a CardFetchUseCase around the scope's unqualified CardRepository2; that repository is its
 * only dependency and the ParametersHolder is left unread.
 */
package app.cards2

import domain.cards.CardFetchUseCase
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardsUseCaseFactory : Function2<Scope, ParametersHolder, CardFetchUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): CardFetchUseCase {
        val repository = scope.get<CardRepository2>(CardRepository2::class, null, null)
        return CardFetchUseCase(repository)
    }
}
