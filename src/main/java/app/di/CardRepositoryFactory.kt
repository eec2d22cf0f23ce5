package app.di

import eu.ralnovik.android.data.repositories.ModirumRepository
import params.ParametersHolder
import injection.Scope

/**
 * Resolves the repository's single dependency from the scope; parameters passed in are ignored.
 */
object CardRepositoryFactory : Function2<Scope, ParametersHolder, ModirumRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ModirumRepository {
        return ModirumRepository(scope.get())
    }
}
