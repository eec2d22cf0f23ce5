/*
 * Builds MeFamilyCaches from a Context fetched from the scope by explicit type, so a Context
 * definition must be available to Koin.
 */
package app.di

import android.content.Context
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MeStoreFactory : Function2<Scope, ParametersHolder, MeFamilyCaches> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MeFamilyCaches {
        return MeFamilyCaches(scope.get<Context>())
    }
}
