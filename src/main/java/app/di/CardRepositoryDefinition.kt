package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.cards.CardRepository
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Pulls both the request executor and the raw OkHttpClient from the scope; each cast fails if the
 * binding has another type.
 */
object CardRepositoryDefinition : Function2<d_2, a_2, CardRepository> {
    override fun invoke(scope: d_2, parameters: a_2): CardRepository {
        return CardRepository(
            scope.get<RemoteRequestExecutor>() as RemoteRequestExecutor,
            scope.get<OkHttpClient>() as OkHttpClient
        )
    }

}
