package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.cards.CardRepository
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Pulls both the request executor and the raw OkHttpClient from the scope.
 */
object CardRepositoryDefinition : Function2<Scope, ParametersHolder, CardRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CardRepository {
        return CardRepository(
            scope.get<RemoteRequestExecutor>(),
            scope.get<OkHttpClient>()
        )
    }

}
