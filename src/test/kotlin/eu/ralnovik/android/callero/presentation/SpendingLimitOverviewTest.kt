/*
 * Tests the spending limits overview for a parent looking at child c1, against a mock server that
 * picks its answer by GraphQL operation name. One test calls the view model directly and checks
 * the spending step it derives. The others open SpendingLimitActivity; where a button starts
 * another screen, they build that screen from the recorded intent. State shared between the
 * dispatcher threads and the test sits in concurrent containers. Every wait goes through waitFor,
 * which gives up silently and leaves the failure to the next assertion.
 */
package eu.ralnovik.android.callero.presentation

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.google.android.material.slider.Slider
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.designsystem.KButton
import eu.ralnovik.android.homeParent.HomeFlowActivity
import java.time.Duration
import eu.ralnovik.android.data.models.TransactionAuthorizationCategory
import eu.ralnovik.android.data.repositories.me.MeRepository2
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import testing.GraphDoc
import testing.updateFamilyStored
import testing.updateMeStored

/**
 * Job: a parent looks at the spending limits of a child: the spending against the monthly payment
 * limit and the withdrawals the parent has turned off, from the API at the configured URL.
 */
@RunWith(RobolectricTestRunner::class)
class SpendingLimitOverviewTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aParentSeesTheSpendingOfAChildAgainstItsLimit() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The operation name is the query's second word cut before any '(': "query
                // Transaction_GetLimits($childId: ..." gives "Transaction_GetLimits".
                val query = JSONObject(request.body.readUtf8()).getString("query")
                // The user and family answers return whole bodies at once; every other operation
                // gets its data wrapped under child, with "{}" for unlisted ones.
                val child = when (query.substringAfter(' ').substringBefore(' ').substringBefore('(')) {
                    "Me_GetMe" -> return MockResponse().setBody("""{"data":{"me":{"id":"p1","type":"PARENT"}}}""")
                    "Family_GetFamily" -> return MockResponse().setBody("""{"data":{"me":{"id":"p1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT"}},
                        {"primary":false,"type":"TEEN","member":{"id":"c1","type":"TEEN","profile":{"firstName":"Leo"}}}]}}}}""")
                    "Transaction_GetLimits" -> """{"transactionLimits":[{"id":"l1","transactionType":"POS","recurrence":"MONTHLY","amount":{"value":200.0}}]}"""
                    "Transaction_GetCurrentSpendings" -> """{"currentSpendings":{"monthlyPos":{"value":50.0},"weeklyPos":{"value":10.0},"weeklyAtm":{"value":0.0},"monthlyAtm":{"value":0.0}}}"""
                    "Transaction_GetAuthorization" -> """{"transactionAuthorizations":[{"authorizationType":"ATM","isAuthorized":false}]}"""
                    else -> "{}"
                }
                // A monthly card limit of 200 with 50 spent this month, and ATM withdrawals not
                // authorized, are the figures the assertions check.
                return MockResponse().setBody("""{"data":{"child":$child}}""")
            }
        }
        // This test uses a random port, unlike the fixed 8765 of the others. The OkHttpClient
        // registered below sends its traffic to the server as an HTTP proxy.
        server.start()
        loadKoinModules(module {
            single<OkHttpClient> {
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
        })
        val koin = GlobalContext.get()
        koin.get<app.preferences.PreferencesStore>().setToken("t1")
        val meRepository = koin.get<MeRepository2>()
        // runBlocking waits for refreshMe(true); the wait after it also needs the stored user and
        // family, filled from the Me_GetMe and Family_GetFamily answers above.
        runBlocking { meRepository.refreshMe(true) }
        waitFor { meRepository.getMe() != null && meRepository.getFamily() != null }
        // The view model is built directly with Koin's dependencies, so the test reads its state
        // without a screen.
        val viewModel = SpendingLimitViewModel2(meRepository, koin.get(), koin.get(), koin.get())

        // loadCalleRo completes asynchronously; the test polls until the state's step is the
        // overview.
        viewModel.loadCalleRo("c1")
        waitFor { viewModel.stateLiveData.value?.step is CalleRoStep.LimitsOverviewStep }

        val step = viewModel.stateLiveData.value!!.step as CalleRoStep.LimitsOverviewStep
        assertEquals(50.0, step.spendingLimit.spent, 0.0)
        assertEquals(200.0, step.spendingLimit.max, 0.0)
        assertEquals(25f, step.sliderStep)
        // The ATM option is off, matching the authorization answer with ATM not authorized.
        assertFalse(step.options.first { it.category == TransactionAuthorizationCategory.ATM }.isEnabled)
    }

    /** The limits screen of a child, opened as the child page opens it, lists the online and ATM switches. */
    @Test
    fun theScreenListsTheChildsPaymentSwitches() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val query = JSONObject(request.body.readUtf8()).getString("query")
                // Only the user, the family and the authorizations carry data here; every other
                // read of the child gets an empty object.
                val child = when (query.substringAfter(' ').substringBefore(' ').substringBefore('(')) {
                    "Me_GetMe" -> return MockResponse().setBody("""{"data":{"me":{"id":"p1","type":"PARENT"}}}""")
                    "Family_GetFamily" -> return MockResponse().setBody("""{"data":{"me":{"id":"p1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT"}},
                        {"primary":false,"type":"TEEN","member":{"id":"c1","type":"TEEN","profile":{"firstName":"Leo"}}}]}}}}""")
                    "Transaction_GetAuthorization" -> """{"transactionAuthorizations":[{"authorizationType":"ATM","isAuthorized":false}]}"""
                    else -> "{}"
                }
                return MockResponse().setBody("""{"data":{"child":$child}}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<app.preferences.PreferencesStore>().setToken("t1")
        val meRepository = koin.get<MeRepository2>()
        runBlocking { meRepository.refreshMe(true) }
        waitFor { meRepository.getMe() != null && meRepository.getFamily() != null }

        val intent = SpendingLimitActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "c1", false)
        val controller = org.robolectric.Robolectric.buildActivity(SpendingLimitActivity::class.java, intent).setup()
        // A lambda, so each poll looks the list up again in the current activity.
        val list = { controller.get().findViewById<androidx.recyclerview.widget.RecyclerView>(eu.ralnovik.android.R.id.rvSpendingOption) }
        // Waits for at least two rows, then requires exactly two; childCount counts the row views
        // attached to the RecyclerView.
        waitFor { (list()?.childCount ?: 0) >= 2 }

        assertEquals(2, list()!!.childCount)
        // The activity is torn down and the looper idled within the test, before tearDown shuts
        // the server down.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A parent opens the limits of a child who needs no KYC and taps the card payments limit: the
     * no-KYC slider screen opens; the parent taps the slider's middle (75 of the legal 150) and
     * Validate, and the child's monthly card payments limit of 75 goes to the API.
     */
    @Test
    fun aChildWithoutKycGetsTheLimitSetOnTheSlider() {
        // Written by dispatcher threads and read by the test, hence a concurrent map; each
        // operation keeps the variables of its last request.
        val sent = java.util.concurrent.ConcurrentHashMap<String, JSONObject>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val text = request.body.readUtf8()
                val body = JSONObject(text)
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                sent[name] = body.optJSONObject("variables") ?: JSONObject()
                // Every read answers with a bare child c1; only the limit mutation gets its own
                // answer.
                val data = when (name) {
                    "Transaction_SetLimit" -> """{"setTransactionLimit":{"errors":[]}}"""
                    else -> """{"child":{"id":"c1"}}"""
                }
                return MockResponse().setBody(GraphDoc.answer(text, data))
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<app.preferences.PreferencesStore>().setToken("t1")
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT)
        // User and family are stored directly instead of fetched, so the screen needs no user or
        // family request before it opens.
        koin.get<MeRepository2>().updateMeStored(parent)
        koin.get<MeRepository2>().updateFamilyStored(Family(listOf(Memberships(parent, primary = true, type = Me.UserCategory.PARENT),
            Memberships(Me(id = "c1", type = Me.UserCategory.TEEN, profile = Profile(firstName = "Leo"), kyc = Kyc(required = false)),
                type = Me.UserCategory.TEEN))))

        val intent = SpendingLimitActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "c1", false)
        val overview = org.robolectric.Robolectric.buildActivity(SpendingLimitActivity::class.java, intent).setup().get()
        val limitButton = { overview.findViewById<android.view.View>(R.id.limitSpending)?.findViewById<android.widget.TextView>(R.id.btnAction) }
        // The wait ends once the limit's button shows the edit label.
        waitFor { limitButton()?.text == overview.getString(R.string.common_edit) }
        limitButton()!!.performClick()
        // peek leaves the recorded start in place for the read on the next line.
        waitFor { shadowOf(overview).peekNextStartedActivityForResult() != null }
        val flowIntent = shadowOf(overview).peekNextStartedActivityForResult().intent
        assertEquals(HomeFlowActivity::class.java.name, flowIntent.component!!.className)

        // Robolectric only records started activities, so the slider screen is built by hand from
        // the recorded intent.
        val flow = org.robolectric.Robolectric.buildActivity(HomeFlowActivity::class.java, flowIntent).setup().get()
        val slider = { flow.findViewById<Slider>(R.id.slider) }
        // The wait ends once the slider holds 150; a touch at half its width then gives the 75
        // asserted below.
        waitFor { slider()?.value == 150f }
        val time = SystemClock.uptimeMillis()
        val middle = slider()!!.width / 2f
        // Down and up at the same x, 5 px from the top, make a tap rather than a drag; they share
        // the down time, and the up follows 50 ms later.
        slider()!!.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, middle, 5f, 0))
        slider()!!.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, middle, 5f, 0))
        val validate = flow.findViewById<KButton>(R.id.button)!!
        // Checks that this is the validate button before clicking it.
        assertEquals(flow.getString(R.string.common_validate), validate.text)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        validate.performClick()

        waitFor { sent.containsKey("Transaction_SetLimit") }
        val variables = sent["Transaction_SetLimit"]!!
        // The three string variables are compared in one list so a failure shows them together.
        assertEquals(listOf("c1", "POS", "MONTHLY"), listOf("childId", "transactionType", "recurrence").map { variables.getString(it) })
        // 75.0 is the slider value from the tap at its middle.
        assertEquals(75.0, variables.getJSONObject("amount").getDouble("value"), 0.0)
    }

    /**
     * A parent turns a child's ATM withdrawals back on from the limits screen: the withdrawal
     * limit, read-only while they were off, offers its button again.
     */
    @Test
    fun theAtmLimitOffersItsButtonOnceWithdrawalsAreTurnedBackOn() {
        // Shared between the server's threads and the test; it starts false, so withdrawals are
        // off when the screen loads.
        val atmAuthorized = java.util.concurrent.atomic.AtomicBoolean(false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val text = request.body.readUtf8()
                val body = JSONObject(text)
                val data = when (body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')) {
                    "Transaction_SetAuthorization" -> {
                        // The mutation's isAuthorized becomes the state every later authorization
                        // read reports, so a fetch after the switch sees withdrawals on.
                        atmAuthorized.set(body.getJSONObject("variables").getBoolean("isAuthorized"))
                        """{"setTransactionAuthorization":{"errors":[]}}"""
                    }
                    "Transaction_GetAuthorization" ->
                        """{"child":{"id":"c1","transactionAuthorizations":[{"authorizationType":"ATM","isAuthorized":${atmAuthorized.get()}}]}}"""
                    else -> """{"child":{"id":"c1"}}"""
                }
                return MockResponse().setBody(GraphDoc.answer(text, data))
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<app.preferences.PreferencesStore>().setToken("t1")
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT)
        koin.get<MeRepository2>().updateMeStored(parent)
        koin.get<MeRepository2>().updateFamilyStored(Family(listOf(Memberships(parent, primary = true, type = Me.UserCategory.PARENT),
            Memberships(Me(id = "c1", type = Me.UserCategory.TEEN, profile = Profile(firstName = "Leo")), type = Me.UserCategory.TEEN))))

        val intent = SpendingLimitActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "c1", false)
        val overview = org.robolectric.Robolectric.buildActivity(SpendingLimitActivity::class.java, intent).setup().get()
        // Both lambdas look their views up again on every call. The ATM switch is the row at
        // adapter position 1, cast to KSwitch, and is null until that row is bound.
        val atmButton = { overview.findViewById<android.view.View>(R.id.limitAtm)!!.findViewById<android.view.View>(R.id.btnAction)!! }
        val atmSwitch = { overview.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvSpendingOption)
            ?.findViewHolderForAdapterPosition(1)?.itemView as? eu.ralnovik.android.designsystem.KSwitch }
        // The starting state: switch off and the ATM limit's button not visible.
        waitFor { atmSwitch()?.isChecked == false && atmButton().visibility != android.view.View.VISIBLE }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // After the click, the wait needs both the mutation to have set true and the button to
        // show.
        atmSwitch()!!.performClick()

        waitFor { atmAuthorized.get() && atmButton().visibility == android.view.View.VISIBLE }
        assertTrue(atmAuthorized.get())
        assertTrue(atmButton().visibility == android.view.View.VISIBLE)
    }

    /**
     * Polls up to 20 s of wall time; idle() runs main-looper tasks already due without moving the
     * clock, and the 20 ms sleep lets network threads progress.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
