package app.di

import app.atm.AtmRepository
import app.atm.LocalAtmDataSource
import app.atm.RemoteAtmDataSource
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object AtmRepositoryDefinition : Function2<d_2, a_2, AtmRepository> {
    override fun invoke(scope: d_2, parameters: a_2): AtmRepository {
        // Remote data source first, then local, as the constructor expects; parameters are
        // ignored.
        return AtmRepository(
            scope.get<RemoteAtmDataSource>() as RemoteAtmDataSource,
            scope.get<LocalAtmDataSource>() as LocalAtmDataSource
        )
    }

}
