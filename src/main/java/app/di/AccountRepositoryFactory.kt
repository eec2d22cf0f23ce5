/*
 * Koin definition that builds a GraphQueryRepository, resolving its one constructor argument from
 * the scope by type; parameters are ignored.
 */
package app.di

import eu.ralnovik.android.data.repositories.GraphQueryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountRepositoryFactory : Function2<Scope, ParametersHolder, GraphQueryRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GraphQueryRepository {
        return GraphQueryRepository(scope.get())
    }
}
