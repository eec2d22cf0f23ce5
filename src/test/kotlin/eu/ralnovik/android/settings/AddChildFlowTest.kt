/*
 * Runs the parent add-child flows under Robolectric against a MockWebServer on port 8765 that
 * records every request and answers by the operation text in the query. The first test opens
 * HomeFlowActivity and walks the add-child screens by filling fields and clicking. It then checks
 * the Me_AddChild variables and that the flow finished. The second opens the parent home on an
 * accept link, builds the activity it starts, and clicks through accept and success. It then
 * checks the Me_AcceptChild variable. Each screen is found by polling the fragment inside
 * HomeParentFragment2.
 */
package eu.ralnovik.android.settings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.di2.FlowType
import app.onboarding2.ChildFormFragment
import app.onboarding2.ChildPhoneFragment
import app.onboarding2.OnboardingSimpleInformationFragment
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.KTextInputEditText
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.homeParent.HomeParentFragment2
import eu.ralnovik.android.homeParent.MainParentActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The settings' "Add a child" row opens HomeFlowActivity on PARENTHOME_ADDCHILD_INTRO: the add-child
 * screens (HomeParentFragment2) take the parent from the intro through the child's form and phone, Me_AddChild is
 * sent with what the parent typed, and the success screen ends the flow. The link `.../acceptChild/ID` opens the
 * same activity with the child's id: HomeParentFragment2 asks to accept that child and sends Me_AcceptChild.
 */
@RunWith(RobolectricTestRunner::class)
class AddChildFlowTest {
    private val server = MockWebServer()
    /**
     * Every request body in arrival order. The server thread appends and the test reads, both
     * under the list's lock.
     */
    private val sent = mutableListOf<JSONObject>()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aParentAddsAChildFromTheSettingsRow() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                synchronized(sent) { sent += body }
                // Matches the text "query Me_GetMe" or "mutation Me_AddChild" inside the query;
                // anything else gets null data.
                return MockResponse().setBody(when {
                    "query Me_GetMe" in body.getString("query") -> """{"data":{"me":{"id":"p1","type":"PARENT","profile":{"firstName":"Anna","lastName":"Morel"}}}}"""
                    "mutation Me_AddChild" in body.getString("query") -> """{"data":{"addChild":{"errors":[]}}}"""
                    else -> """{"data":null}"""
                })
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        // Loads the parent Anna Morel into MeRepository2 before the flow opens.
        runBlocking { GlobalContext.get().get<MeRepository2>().refreshMe(true) }
        val controller = Robolectric.buildActivity(HomeFlowActivity::class.java,
            HomeFlowActivity.createIntent(RuntimeEnvironment.getApplication(), FlowType.PARENTHOME_ADDCHILD_INTRO)).setup()
        val activity = controller.get()
        // Looks the host up on each call, since it is null early. It waits until the host's inner
        // fragment is a type, idles one more second, then returns that step's view; requireView
        // throws if it has none.
        fun <T : Fragment> step(type: Class<T>): View {
            val host = { activity.supportFragmentManager.findFragmentById(R.id.fragment) as? HomeParentFragment2 }
            waitFor { type.isInstance(host()?.childFragmentManager?.findFragmentById(R.id.fragment)) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            return host()!!.childFragmentManager.findFragmentById(R.id.fragment)!!.requireView()
        }

        step(OnboardingSimpleInformationFragment::class.java).findViewById<View>(R.id.firstButton)!!.performClick()
        step(ChildFormFragment::class.java).let {
            it.findViewById<KTextInputEditText>(R.id.firstname)!!.text = "Tom"
            it.findViewById<KTextInputEditText>(R.id.lastname)!!.text = "Morel"
            it.findViewById<KTextInputEditText>(R.id.birthday)!!.text = "03/05/2012"
            it.findViewById<View>(R.id.buttonValidate)!!.performClick()
        }
        step(ChildPhoneFragment::class.java).let {
            it.findViewById<KTextInputEditText>(R.id.phoneNumber)!!.text = "+33 6 12 34 56 78"
            it.findViewById<View>(R.id.buttonValidate)!!.performClick()
        }
        // The success screen shares the intro's class. The intro was replaced by the form, so this
        // wait matches only after the phone step.
        step(OnboardingSimpleInformationFragment::class.java).findViewById<View>(R.id.firstButton)!!.performClick()
        waitFor { activity.isFinishing }
        // Read before teardown; asserted after the request checks.
        val finished = activity.isFinishing
        controller.pause().stop().destroy()
        // Lets callbacks posted during destroy run inside this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // single fails unless exactly one Me_AddChild was sent.
        val added = synchronized(sent) { sent.single { "mutation Me_AddChild" in it.getString("query") } }.getJSONObject("variables")
        assertEquals(listOf("Tom", "Morel", "+33 6 12 34 56 78"), listOf("firstName", "lastName", "phoneNumber").map { added.getString(it) })
        // The flow must not send Me_SetProfile.
        assertTrue(synchronized(sent) { sent.none { "Me_SetProfile" in it.getString("query") } })
        assertTrue("the success screen ends the flow", finished)
    }

    @Test
    fun aParentAcceptsAChildFromTheLink() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                synchronized(sent) { sent += body }
                return MockResponse().setBody(when {
                    "query Me_GetMe" in body.getString("query") -> """{"data":{"me":{"id":"p1","type":"PARENT","profile":{"firstName":"Anna","lastName":"Morel"}}}}"""
                    "query Subscription_Get" in body.getString("query") ->
                        """{"data":{"me":{"subscription":{"id":"s1","availableFeatures":[{"name":"ADD_CHILD","needsUpsell":false}]}}}}"""
                    "mutation Me_AcceptChild" in body.getString("query") -> """{"data":{"acceptChild":{"errors":[]}}}"""
                    else -> """{"data":null}"""
                })
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        runBlocking { GlobalContext.get().get<MeRepository2>().refreshMe(true) }
        // The parent's family as the home reads it once signed in: the parent alone.
        GlobalContext.get().get<MeRepository2>().localDataSource.familyCache.state.value =
            Family(listOf(Memberships(member = Me(id = "p1", type = Me.UserCategory.PARENT), primary = true, type = Me.UserCategory.PARENT)))
        val home = Robolectric.buildActivity(MainParentActivity::class.java,
            MainParentActivity.createIntent(RuntimeEnvironment.getApplication(), Uri.parse("https://open.app.example/acceptChild/kid1"))).setup()
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the elvis keeps the first one
        // found and the poll stops there.
        waitFor { started = started ?: shadowOf(home.get()).nextStartedActivity; started != null }
        // Builds the flow activity from the home's intent, child id included.
        val controller = Robolectric.buildActivity(HomeFlowActivity::class.java, started).setup()
        val activity = controller.get()
        val host = { activity.supportFragmentManager.findFragmentById(R.id.fragment) as? HomeParentFragment2 }
        // The step on show once it follows [before] (the accept intro and its success are the same screen class).
        fun step(before: Fragment? = null): Fragment { val shown = { host()?.childFragmentManager?.findFragmentById(R.id.fragment) }
            // Waits until the shown fragment differs from before and has a view. Identity, not
            // class, is checked because the accept screen and its success share a class.
            waitFor { shown().let { it != null && it !== before && it.view != null } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            return shown()!! }

        val intro = step().also { it.requireView().findViewById<View>(R.id.firstButton)!!.performClick() } // accept
        // step(intro) waits for a new instance, which is the success screen.
        step(intro).requireView().findViewById<View>(R.id.firstButton)!!.performClick() // the success screen's button
        waitFor { activity.isFinishing }
        val finished = activity.isFinishing
        controller.pause().stop().destroy(); home.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val accepted = synchronized(sent) { sent.single { "mutation Me_AcceptChild" in it.getString("query") } }
        // kid1 is the id at the end of the link.
        assertEquals("kid1", accepted.getJSONObject("variables").getString("childId"))
        assertTrue("the success screen ends the flow", finished)
    }

    /**
     * Polls for up to 30 seconds and returns silently at the deadline.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
