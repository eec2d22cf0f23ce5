/*
 * Produces a WeakPinCodeLocalDataSource for Koin and hands it only the Resources of the Context
 * resolved from the scope.
 */
package app.di

import android.content.Context
import eu.ralnovik.android.data.repositories.cards.WeakPinCodeLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ResourcesDefinition : Function2<Scope, ParametersHolder, WeakPinCodeLocalDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WeakPinCodeLocalDataSource {
        // The Context itself is not passed on; only its resources object reaches the data source.
        return WeakPinCodeLocalDataSource(
            (scope.get<Context>()).resources
        )
    }

}
