/*
 * Builds an ActivityRepository for Koin, resolving its one constructor argument from the scope;
 * the parameters holder goes unused.
 */
package app.di

import eu.ralnovik.android.data.repositories.ActivityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserRepositoryFactory : Function2<Scope, ParametersHolder, ActivityRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityRepository {
        return ActivityRepository(scope.get())
    }
}
