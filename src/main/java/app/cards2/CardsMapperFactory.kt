/*
 * Creates a CardsMapper from the scope's CardRepository2; the definition parameters are unused, so
 * any values passed in are ignored.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.cards.CardRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardsMapperFactory : Function2<Scope, ParametersHolder, CardsMapper> {

    override fun invoke(scope: Scope, params: ParametersHolder): CardsMapper {
        val repository = scope.get<CardRepository2>(CardRepository2::class, null, null)
        return CardsMapper(repository)
    }
}
