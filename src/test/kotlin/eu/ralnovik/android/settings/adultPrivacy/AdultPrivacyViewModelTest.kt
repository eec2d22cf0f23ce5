/*
 * Builds AdultPrivacyViewModel without Koin, on a plain Application, wiring MeRepository2 and its
 * repositories by hand around one OkHttpClient. That client routes every request through a
 * MockWebServer acting as an HTTP proxy. The dispatcher logs each Family_UpdateAdultPrivacy call
 * with its flag and answers everything else with an empty family. step() polls the view model's
 * state until a Screen step with the wanted switch value appears. This lets the test read the
 * screen before and after onPrivacyEnabledChanged and check that exactly one update, with the
 * inverted flag, reached the server.
 */
package eu.ralnovik.android.settings.adultPrivacy

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.models.Me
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
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import testing.updateMeStored

/**
 * An adult teen hides their expenses from their parents: turning the "show my expenses" switch
 * off sends adultPrivacyEnabled = true to the API (a local server at the configured URL), and the
 * screen then shows the switch off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdultPrivacyViewModelTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Returns null after ten seconds without a match; the first caller then fails on !!, the
     * second on assertEquals.
     */
    private fun step(viewModel: AdultPrivacyViewModel, shown: Boolean): AdultPrivacyViewModel.State.Step.Screen? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // idle() runs posted main-looper work without moving the clock, so LiveData values set
            // from other threads land.
            shadowOf(Looper.getMainLooper()).idle()
            val step = viewModel.stateLiveData.value?.step
            // Both the step type and the switch value must match, so a Screen still showing the
            // old value keeps the loop going.
            if (step is AdultPrivacyViewModel.State.Step.Screen && step.displayExpensesToParent == shown) return step
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun turningTheSwitchOffHidesTheExpenses() {
        // Entries look like "update:true", in arrival order; the final assertion requires exactly
        // one.
        val operations = mutableListOf<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val query = body.getString("query")
                return if (query.contains("Family_UpdateAdultPrivacy")) {
                    operations += "update:" + body.getJSONObject("variables").getBoolean("adultPrivacyEnabled")
                    MockResponse().setBody("""{"data":{"updateAdultPrivacy":{}}}""")
                } else {
                    // User refreshes get a family with no memberships and no other user fields.
                    MockResponse().setBody("""{"data":{"me":{"family":{"memberships":[]}}}}""")
                }
            }
        }
        // Random port; requests find it only through the proxy configured below.
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        // As a proxy, the server receives every request whatever host AppConfig derives from the
        // resources.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        // The same client also goes to TopupRepository, so none of this graph's requests bypass
        // the proxy.
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        val meRepository = MeRepository2(
            store,
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        // Privacy starts disabled, so the first Screen step the test expects shows expenses to the
        // parent (shown = true).
        meRepository.updateMeStored(Me(id = "u1", adultPrivacyEnabled = false))
        val viewModel = AdultPrivacyViewModel(meRepository, FeedbackEventBus())

        // Switching off: false here must become adultPrivacyEnabled true on the wire, checked by
        // the last assertion.
        step(viewModel, shown = true)!!.onPrivacyEnabledChanged(false)

        assertEquals(false, step(viewModel, shown = false)?.displayExpensesToParent)
        assertEquals(listOf("update:true"), operations)
    }
}
