/*
 * Builds a BlockChildCardUseCase from MeRepository2, CardRepository2 and a ChildCardsUseCase, all
 * resolved from the same scope.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardsHomeFactory : Function2<Scope, ParametersHolder, BlockChildCardUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): BlockChildCardUseCase {
        val repository = scope.get<MeRepository2>(MeRepository2::class, null, null)
        val repository2 = scope.get<CardRepository2>(CardRepository2::class, null, null)
        // ChildCardsUseCase is itself looked up through the scope, so a definition for it must be
        // reachable from here or the whole resolution fails.
        val repositoryIdentity = scope.get<ChildCardsUseCase>(ChildCardsUseCase::class, null, null)
        // Argument order must match the constructor: MeRepository2, then CardRepository2, then
        // ChildCardsUseCase.
        return BlockChildCardUseCase(repository, repository2, repositoryIdentity)
    }
}
