package app.di

import eu.ralnovik.android.data.repositories.cards.CardLocalDataSource
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object CardCacheDefinition : Function2<d_2, a_2, CardLocalDataSource> {
    override fun invoke(scope: d_2, parameters: a_2): CardLocalDataSource {
        // Takes no dependencies, so a new CardLocalDataSource is created on every call.
        return CardLocalDataSource()
    }

}
