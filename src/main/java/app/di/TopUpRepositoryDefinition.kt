package app.di

import android.content.Context
import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object TopUpRepositoryDefinition : Function2<d_2, a_2, TopupRepository> {
    override fun invoke(scope: d_2, parameters: a_2): TopupRepository {
        // Resolves executor, OkHttpClient and Context in constructor order; any binding of another
        // type fails its cast.
        return TopupRepository(
            scope.get<RemoteRequestExecutor>() as RemoteRequestExecutor,
            scope.get<OkHttpClient>() as OkHttpClient,
            scope.get<Context>() as Context,
        )
    }

}
