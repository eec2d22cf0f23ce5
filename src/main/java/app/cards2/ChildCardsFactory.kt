/*
 * Builds a ChildCardsUseCase for Koin around the CardRepository2 resolved from the scope. The
 * child id is not passed here; it is set later through loadChildCards or execute.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.cards.CardRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChildCardsFactory : Function2<Scope, ParametersHolder, ChildCardsUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ChildCardsUseCase {
        return ChildCardsUseCase(
            scope.get(CardRepository2::class, null, null) as CardRepository2
        )
    }
}
