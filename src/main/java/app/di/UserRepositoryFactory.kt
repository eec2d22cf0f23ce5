package app.di

import eu.ralnovik.android.data.repositories.ActivityRepository
import params.ParametersHolder
import injection.Scope

/**
 * Resolves the repository's one dependency by type; each call builds a new one.
 */
object UserRepositoryFactory : Function2<Scope, ParametersHolder, ActivityRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityRepository {
        return ActivityRepository(scope.get())
    }
}
