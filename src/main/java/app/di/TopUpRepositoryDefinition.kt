/*
 * Builds a TopupRepository from a RemoteRequestExecutor, an OkHttpClient and an Android Context,
 * all three resolved from the Koin scope.
 */
package app.di

import android.content.Context
import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TopUpRepositoryDefinition : Function2<Scope, ParametersHolder, TopupRepository> {
    /**
     * Like CardRepositoryDefinition, this needs both the executor and an OkHttpClient, so both
     * must be resolvable from the same scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TopupRepository {
        // Resolves executor, OkHttpClient and Context in constructor order.
        return TopupRepository(
            scope.get<RemoteRequestExecutor>(),
            scope.get<OkHttpClient>(),
            scope.get<Context>(),
        )
    }

}
