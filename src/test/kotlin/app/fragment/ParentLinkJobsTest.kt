/*
 * Opens MainParentActivity with a link and checks what the home's DeepLinkNavigator does for a
 * signed-in parent. A webview link starts WebViewActivity with the decoded url. An invitation
 * starts HomeFlowActivity once the server reports that a child can be added. The KYC link shows an
 * information sheet that closes on its button when the check cannot start. signInParent writes the
 * parent straight into MeRepository2, and home keeps each built activity so tearDown can take it
 * down before the server stops.
 */
package app.fragment

import android.net.Uri
import android.widget.Button
import androidx.fragment.app.FragmentManager
import eu.ralnovik.android.R
import android.os.Looper
import eu.ralnovik.android.common.WebViewActivity
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Plan
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.homeParent.MainParentActivity
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The parent's links that the home hands to DeepLinkNavigator and that it serves with what Koin
 * gives it: a web page for a parent still offered a plan, a child's invitation, the KYC sheet.
 */
@RunWith(RobolectricTestRunner::class)
class ParentLinkJobsTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Holds the last home opened so tearDown can pause, stop and destroy it; it stays null if a
     * test opens none.
     */
    private var home: ActivityController<MainParentActivity>? = null

    private fun signInParent(subscription: Subscription?, kyc: Kyc? = null) {
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT, subscription = subscription, kyc = kyc)
        // Emits the parent on meEvents and also sets the local caches' state directly, so both the
        // event stream and the cached values carry this parent.
        GlobalContext.get().get<MeRepository2>().meEvents.tryEmit(parent)
        val me = GlobalContext.get().get<MeRepository2>().localDataSource
        me.meCache.state.value = parent
        // The family holds only the parent, as primary member.
        me.familyCache.state.value = Family(listOf(Memberships(member = parent, primary = true, type = Me.UserCategory.PARENT)))
    }

    private fun open(link: String): MainParentActivity = Robolectric.buildActivity(
        MainParentActivity::class.java,
        MainParentActivity.createIntent(context, Uri.parse(link)),
    ).also { home = it }.setup().get()

    @After
    fun tearDown() {
        home?.pause()?.stop()?.destroy()
        // Lets work queued during destruction run before the server shuts down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.shutdown()
    }

    @Test
    fun aParentOfferedAPlanOpensTheLinkedWebPage() {
        // A subscription with an upsell plan is the "offered a plan" case this test names.
        signInParent(Subscription(upsellPlan = Plan(id = "comfort")))

        val started = shadowOf(open("https://open.app.example/webview?url=https%3A%2F%2Fhelp.example%2Fplans")).nextStartedActivity

        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals("https://help.example/plans", started.getStringExtra("EXTRA_URL"))
    }

    @Test
    fun aChildsInvitationOpensTheAddChildFlowWhenThePlanHasRoom() {
        server.dispatcher = object : Dispatcher() {
            // Only the Subscription_Get query gets a real answer: ADD_CHILD available with
            // needsUpsell false is the plan having room; every other request gets null data.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if ("query Subscription_Get" in request.body.readUtf8()) {
                    """{"data":{"me":{"subscription":{"id":"s1","availableFeatures":[{"name":"ADD_CHILD","needsUpsell":false}]}}}}"""
                } else """{"data":null}"""
            )
        }
        server.start(8765)
        signInParent(null)

        val activity = open("https://open.app.example/acceptChild/kid1")
        var started = shadowOf(activity).nextStartedActivity
        // Polls up to 100 times, 50 ms apart (about five seconds), for the activity started after
        // the subscription reply; once one is found, the remaining rounds do nothing.
        repeat(100) {
            if (started == null) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
                started = shadowOf(activity).nextStartedActivity
            }
        }

        assertEquals(HomeFlowActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun aParentWhoseCheckCannotStartYetClosesTheKycSheet() {
        signInParent(null, Kyc(canStart = false))
        // The navigator works through a fragment tagged DeepLinkNavigator, and the sheet is looked
        // for anywhere among that fragment's descendants.
        val host = open("https://open.app.example/kyc").supportFragmentManager.findFragmentByTag("DeepLinkNavigator")!!
        fun sheet() = all(host.childFragmentManager).filterIsInstance<OnboardingSimpleInformationFragment>().firstOrNull()
        repeat(200) {
            // Waits up to 200 rounds of 20 ms until the sheet's validate button has a click
            // listener, so the click below has an effect.
            if (sheet()?.view?.findViewById<Button>(R.id.buttonValidate)?.hasOnClickListeners() != true) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        sheet()!!.requireView().requireViewById<Button>(R.id.buttonValidate).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(sheet())
    }

    /**
     * Walks the fragment tree depth first: each fragment, followed by all fragments under its
     * child manager.
     */
    private fun all(fm: FragmentManager): List<androidx.fragment.app.Fragment> =
        fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
