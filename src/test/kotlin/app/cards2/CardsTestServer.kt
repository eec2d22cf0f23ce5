/*
 * Wires the card, subscription, top-up, profile and me repositories the way the app does, over one
 * RemoteRequestExecutor whose OkHttp client sends every call through a MockWebServer used as an
 * HTTP proxy. Requests therefore still name the configured base URL, but they reach the local
 * server. Tests set the server's dispatcher or enqueue responses, call the repositories, and then
 * read what was sent with sentBody. Each instance starts its own server, and the test that made it
 * shuts it down.
 */
package app.cards2

import android.app.Application
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.repositories.cards.CardLocalDataSource
import eu.ralnovik.android.data.repositories.cards.CardRepository
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.cards.WeakPinCodeLocalDataSource
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import org.robolectric.RuntimeEnvironment

/**
 * The card and profile repositories of the app wired as the app wires them, talking to a local
 * server that takes the requests for the configured API URL.
 */
class CardsTestServer {
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Started in its initialiser so that hostName and port are known when the client's proxy is
     * built below, since property initialisers run in declaration order.
     */
    val server = MockWebServer().apply { start() }
    private val config = AppConfig(app.resources, PreferencesStore(app))
    /**
     * Read from the same AppConfig that the executor gets, so it is the URL the requests name. The
     * proxy, not this URL, decides where they actually go.
     */
    val baseUrl: String = config.baseUrl
    /**
     * Any call made with this client goes to the local server, whatever host its URL names.
     */
    private val client = OkHttpClient.Builder()
        .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
        .build()
    val executor = RemoteRequestExecutor(app, client, config)
    val cardRepository = CardRepository2(
        CardRepository(executor, client), CardLocalDataSource(), WeakPinCodeLocalDataSource(app.resources)
    )
    val meRepository = MeRepository2(
        PreferencesStore(app),
        SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
        TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
        ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
        MeFamilyCaches(app),
        MeRepository(executor)
    )

    /**
     * takeRequest blocks until a request is recorded and hands them out in arrival order, so each
     * call parses the next unread request body as a JSON object.
     */
    fun sentBody(): JSONObject = JSONObject(server.takeRequest().body.readUtf8())
}
