package app.di

import eu.ralnovik.android.data.repositories.GooglePayRepository
import params.ParametersHolder
import injection.Scope

/**
 * Resolves the repository's single dependency from the scope; parameters are not read.
 */
object CardDetailsRepositoryFactory : Function2<Scope, ParametersHolder, GooglePayRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GooglePayRepository {
        return GooglePayRepository(scope.get())
    }
}
