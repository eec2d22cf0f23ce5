package app.di

import android.content.Context
import eu.ralnovik.android.data.repositories.cards.WeakPinCodeLocalDataSource
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object ResourcesDefinition : Function2<d_2, a_2, WeakPinCodeLocalDataSource> {
    override fun invoke(scope: d_2, parameters: a_2): WeakPinCodeLocalDataSource {
        // Passes only the Resources of the resolved Context, so the data source cannot reach the
        // Context itself.
        return WeakPinCodeLocalDataSource(
            (scope.get<Context>() as Context).resources
        )
    }

}
