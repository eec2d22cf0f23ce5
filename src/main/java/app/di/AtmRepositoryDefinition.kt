package app.di

import app.atm.AtmRepository
import app.atm.LocalAtmDataSource
import app.atm.RemoteAtmDataSource
import vz.a_2
import yz.d_2

object AtmRepositoryDefinition : Function2<d_2, a_2, AtmRepository> {
    override fun invoke(scope: d_2, parameters: a_2): AtmRepository {
        // Remote data source first, then local, as the constructor expects; parameters are
        // ignored.
        return AtmRepository(
            scope.a(null, RemoteAtmDataSource::class, null) as RemoteAtmDataSource,
            scope.a(null, LocalAtmDataSource::class, null) as LocalAtmDataSource
        )
    }

}
