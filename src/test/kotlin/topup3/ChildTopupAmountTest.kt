/*
 * Checks the child top-up amount screen with a hand-built object graph: a mock server answers
 * constants, user and family queries by operation name, the repositories share one executor whose
 * client is proxied to it, and the view model is driven by option choices and keypad clicks. Each
 * test waits for the child's name on screen, then checks the button and warning against the served
 * minimum and what validate saves in the top-up repository.
 */
package topup3

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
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
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import topup2.TopupAmountUiModel
import topup2.TopupAmountViewModel

/**
 * A parent tops up a child: an amount under the minimum is refused with a warning, a valid one
 * enables the button, and confirming saves the child and the amount and moves on (top-ups are
 * enabled by the API's constants, served by a local server at the configured URL).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChildTopupAmountTest {
    /**
     * Not started here: each test sets its dispatcher first and starts the server after.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Idles the main looper every 10 ms until result gives non-null or 5 s pass; if it is still
     * null, the final call throws on !!.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result()!!
    }

    @Test
    fun parentPicksAnAmountForTheChildAndConfirmsIt() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // The operation name is the word after the keyword: "query Me_GetMe($id: ID)"
                // gives "Me_GetMe" and "query Family_GetFamily {" gives "Family_GetFamily".
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Constants_GetConstants" ->
                        """{"constants":{"topupsEnabled":true,"minTopupsAmount":{"value":10.0}}}"""
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT","topupCards":[]}}"""
                    "Family_GetFamily" -> """{"me":{"family":{"memberships":[{"type":"PARENT","member":{"id":"p1"}},
                        {"type":"TEEN","member":{"id":"kid1","profile":{"firstName":"Lea"}}}]}}}"""
                    else -> """{"me":{}}"""
                }
                // The data is wrapped as a GraphQL response; any other operation gets an empty me
                // object.
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        // The proxy routes every API request to the mock server.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        // The same config goes to the executor and to the view model.
        val config = AppConfig(app.resources, store)
        val executor = RemoteRequestExecutor(app, client, config)
        // One top-up repository is shared by the user repository and the view model, so what
        // validate saves can be read back below.
        val topup = TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app))
        val me = MeRepository2(
            store,
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            topup,
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        // Fetches the parent from the server; the next line waits until the family's teen
        // membership is available from the repository.
        runBlocking { me.refreshMe(true) }
        awaitMain { me.getNonParentMemberships().firstOrNull() }
        val constants = ConstantsRepository2(ConstantsRepository(executor), ConstantsCache())
        // "kid1" matches the TEEN member in the family answer.
        val viewModel = ChildTopupViewModel("kid1", false, topup, me, constants, config)
        fun screen(): TopupAmountUiModel? =
            (viewModel.stateLiveData.value?.step as? TopupAmountViewModel.Step.Screen)?.model
        // Waits for a screen model whose child name contains the first name the family answer
        // gives kid1.
        awaitMain { screen()?.takeIf { it.childFullName?.contains("Lea") == true } }

        // 3 is under the served minimum of 10, so the button is off and a warning shows.
        viewModel.onOptionSelected("3")
        assertFalse(screen()!!.isButtonEnabled)
        assertNotNull(screen()!!.warning)

        // 50 is at least 10: the button turns on and the warning clears.
        viewModel.onOptionSelected("50")
        assertTrue(screen()!!.isButtonEnabled)
        assertEquals(null, screen()!!.warning)

        viewModel.validate()
        // Waits for the Confirm event before reading the saved input.
        awaitMain { viewModel.eventLiveData.value?.content as? TopupAmountViewModel.Action.Confirm }
        // getTopupInput returns the stored input; !! fails the test if none was saved.
        val saved = runBlocking { topup.getTopupInput() }!!
        assertEquals("kid1", saved.childId)
        assertEquals(50.0, saved.amount, 0.0)
    }

    /** Typing 10,005 on the keypad keeps two decimals: 10,00 is saved, not 10.005. */
    @Test
    fun theKeypadTakesNoThirdDecimal() {
        // Same server answers as the first test, but the served minimum is 5, so 10 passes.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Constants_GetConstants" -> """{"constants":{"topupsEnabled":true,"minTopupsAmount":{"value":5.0}}}"""
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT","topupCards":[]}}"""
                    "Family_GetFamily" -> """{"me":{"family":{"memberships":[{"type":"PARENT","member":{"id":"p1"}},
                        {"type":"TEEN","member":{"id":"kid1","profile":{"firstName":"Lea"}}}]}}}"""
                    else -> """{"me":{}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        val client = OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
        val config = AppConfig(app.resources, store)
        val executor = RemoteRequestExecutor(app, client, config)
        val topup = TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app))
        val me = MeRepository2(store, SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()), topup,
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()), MeFamilyCaches(app), MeRepository(executor))
        runBlocking { me.refreshMe(true) }
        awaitMain { me.getNonParentMemberships().firstOrNull() }
        val viewModel = ChildTopupViewModel("kid1", false, topup, me, ConstantsRepository2(ConstantsRepository(executor), ConstantsCache()), config)
        fun screen(): TopupAmountUiModel? = (viewModel.stateLiveData.value?.step as? TopupAmountViewModel.Step.Screen)?.model
        awaitMain { screen()?.takeIf { it.childFullName?.contains("Lea") == true } }

        // "Autre" opens the keypad; then 1, 0, the comma, 0, 0, 5.
        viewModel.onOptionSelected("-1")
        // After option "-1", the screen model carries the keypad model that the clicks below
        // drive.
        val keypad = screen()!!.keyboardUiModel!!
        keypad.onDigitClicked(1)
        keypad.onDigitClicked(0)
        (keypad.customKey as app.ui.item.CustomKey.Decimal).onDecimalClicked(",")
        // The comma went in through the CustomKey.Decimal key just above; these three digits fill
        // two decimals and then try a third.
        listOf(0, 0, 5).forEach { keypad.onDigitClicked(it) }
        // The third decimal 5 is refused, so the text stays at two decimals.
        assertEquals("10,00", viewModel.amountText)

        viewModel.validate()
        awaitMain { viewModel.eventLiveData.value?.content as? TopupAmountViewModel.Action.Confirm }
        // The saved amount is 10.0, read from "10,00" with the comma as the decimal separator.
        assertEquals(10.0, runBlocking { topup.getTopupInput() }!!.amount, 0.0)
    }
}
