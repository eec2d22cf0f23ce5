/*
 * Koin definition that constructs a SpendingLimitRepository from one scope-resolved dependency;
 * any parameters passed at injection time are ignored.
 */
package app.di

import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CalleRoRepositoryFactory : Function2<Scope, ParametersHolder, SpendingLimitRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SpendingLimitRepository {
        return SpendingLimitRepository(scope.get())
    }
}
