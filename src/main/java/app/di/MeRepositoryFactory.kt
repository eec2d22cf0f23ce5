package app.di

import eu.ralnovik.android.data.repositories.me.MeRepository
import params.ParametersHolder
import injection.Scope

/**
 * Takes one dependency from the scope; a fresh repository is returned per call.
 */
object MeRepositoryFactory : Function2<Scope, ParametersHolder, MeRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MeRepository {
        return MeRepository(scope.get())
    }
}
