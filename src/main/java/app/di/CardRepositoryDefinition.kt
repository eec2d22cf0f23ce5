package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.cards.CardRepository
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Pulls both the request executor and the raw OkHttpClient from the scope; each cast fails if the
 * binding has another type.
 */
object CardRepositoryDefinition : Function2<Scope, ParametersHolder, CardRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CardRepository {
        return CardRepository(
            scope.get<RemoteRequestExecutor>() as RemoteRequestExecutor,
            scope.get<OkHttpClient>() as OkHttpClient
        )
    }

}
