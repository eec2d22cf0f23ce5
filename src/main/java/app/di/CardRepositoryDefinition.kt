package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.cards.CardRepository
import okhttp3.OkHttpClient
import vz.a_2
import yz.d_2

/**
 * Pulls both the request executor and the raw OkHttpClient from the scope; each cast fails if the
 * binding has another type.
 */
object CardRepositoryDefinition : Function2<d_2, a_2, CardRepository> {
    override fun invoke(scope: d_2, parameters: a_2): CardRepository {
        return CardRepository(
            scope.a(null, RemoteRequestExecutor::class, null) as RemoteRequestExecutor,
            scope.a(null, OkHttpClient::class, null) as OkHttpClient
        )
    }

}
