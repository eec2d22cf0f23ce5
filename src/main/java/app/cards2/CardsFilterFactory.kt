/*
 * Creates a CardsFilter over the scope's unqualified CardRepository2, ignoring any definition
 * parameters passed in by the caller.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.cards.CardRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardsFilterFactory : Function2<Scope, ParametersHolder, CardsFilter> {
    override fun invoke(scope: Scope, params: ParametersHolder): CardsFilter {
        val repository = scope.get<CardRepository2>(CardRepository2::class, null, null)
        return CardsFilter(repository)
    }
}
