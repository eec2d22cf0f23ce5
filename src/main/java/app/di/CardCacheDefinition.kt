/*
 * Provides a CardLocalDataSource for Koin; it is built with no arguments, so it needs nothing from
 * the scope.
 */
package app.di

import eu.ralnovik.android.data.repositories.cards.CardLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardCacheDefinition : Function2<Scope, ParametersHolder, CardLocalDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CardLocalDataSource {
        return CardLocalDataSource()
    }

}
