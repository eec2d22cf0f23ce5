/*
 * Opens the parent and teen homes with the intents their createIntent helpers build, and checks
 * which bottom-navigation item or tab is selected for a named tab or a deep link. It also checks
 * how tab highlights are drawn: a badge on the family item, and an icon swap without a badge on
 * the referral item. Two tests run a mock GraphQL server that picks each answer by operation name
 * in the request body. In those tests, a token is stored and me is refreshed before the activity
 * is built, so the home starts with a loaded parent. Each server is shut down in a finally block,
 * so the next test can start a server on the same port.
 */
package eu.ralnovik.android.homeParent

import android.graphics.Point
import android.net.Uri
import android.os.Looper
import app.di2.FlowRepository
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import eu.ralnovik.android.R
import eu.ralnovik.android.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The homes the launcher opens after the passcode: the tab a push or deep link names is shown. */
@RunWith(RobolectricTestRunner::class)
class MainParentActivityTest {

    /**
     * A getter, so every use reads the application of the test that is currently running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun parentHomeOpensTheTabOfAReferralPushOrADeepLinkAndDotsItsTabs() {
        // Stands in for a push that names the referral tab through MainParentActivity.Tab.
        val fromPush = Robolectric.buildActivity(
            MainParentActivity::class.java,
            MainParentActivity.createIntent(context, MainParentActivity.Tab.REFERRAL),
        ).setup().get()
        assertEquals(R.id.referral, fromPush.binding.bottomNavigation.selectedItemId)

        // A deep link instead of a tab; the link's path ("activity") is expected to select the
        // activity item.
        val fromLink = Robolectric.buildActivity(
            MainParentActivity::class.java,
            MainParentActivity.createIntent(context, Uri.parse("https://open.app.example/activity")),
        ).setup().get()
        assertEquals(R.id.activity, fromLink.binding.bottomNavigation.selectedItemId)

        // The family icon has no dot of its own: a badge marks it; the gift swaps to its dotted icon.
        fromLink.setTabHighlight(R.id.familly, true, R.drawable.ic_family, R.drawable.ic_family, Point(6, 6))
        // Passes a distinct dotted drawable for the gift, in contrast to the family call, which
        // passes the same drawable twice.
        fromLink.setTabHighlight(R.id.referral, true, R.drawable.ic_gift, R.drawable.ic_gift_dot, Point(6, 6))
        assertTrue(fromLink.binding.bottomNavigation.getBadge(R.id.familly)!!.isVisible)
        // The referral badge object must exist, or the !! throws, but it has to stay hidden
        // because the icon carries the dot.
        assertFalse(fromLink.binding.bottomNavigation.getBadge(R.id.referral)!!.isVisible)
    }

    /** A parent with unread activity: once the activity centre refreshes, the Activity tab carries a badge. */
    @Test
    fun unreadActivityBadgesTheActivityTab() {
        val server = MockWebServer()
        // readUtf8 consumes the request body; that is fine here because the dispatcher reads it
        // only once.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if ("Me_GetMe" in request.body.readUtf8()) ME_WITH_UNREAD else """{"data":null}"""
            )
        }
        // Starts on a fixed port rather than a random one; nothing in this test redirects the HTTP
        // client.
        server.start(8765)
        try {
            val koin = GlobalContext.get()
            koin.get<PreferencesStore>().token = "parent-token"
            val me = koin.get<MeRepository2>()
            // Forces a fresh me so the unread count of 2 in ME_WITH_UNREAD is loaded, not a cached
            // me.
            runBlocking { me.refreshMe(forceUpdate = true) }
            // Waits for up to 100 × 50 ms = 5 seconds for me to arrive, and continues even if it
            // never does.
            repeat(100) { if (me.getMe() == null) Thread.sleep(50) }
            val home = Robolectric.buildActivity(
                MainParentActivity::class.java,
                MainParentActivity.createIntent(context, MainParentActivity.Tab.FAMILY),
            ).setup().get()

            // The badge is expected only after this refresh request, not from building the home
            // alone.
            koin.get<FlowRepository>().refresh(FlowRepository.RefreshRequest(FlowRepository.RefreshType.REFRESH_ACTIVITY_CENTER))
            // Runs the main-thread work the refresh posted, so the badge state is applied before
            // the check.
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(home.binding.bottomNavigation.getBadge(R.id.activity)!!.isVisible)
        } finally {
            server.shutdown()
        }
    }

    /** The family page of the parent home greets the signed-in parent by first name. */
    @Test
    fun parentHomeGreetsTheParentByName() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                request.body.readUtf8().let {
                    // Checks run in order, so a body that contains several operation names gets
                    // the first matching answer.
                    when {
                        "Me_GetMe" in it -> ME_ANA
                        "Profile_GetProfile" in it -> """{"data":{"me":{"id":"p1","profile":{"firstName":"Ana"}}}}"""
                        "Family_GetFamily" in it -> FAMILY_ANA
                        else -> """{"data":null}"""
                    }
                }
            )
        }
        server.start(8765)
        try {
            val koin = GlobalContext.get()
            koin.get<PreferencesStore>().token = "parent-token"
            val me = koin.get<MeRepository2>()
            runBlocking { me.refreshMe(forceUpdate = true) }
            repeat(100) { if (me.getMe() == null) Thread.sleep(50) }
            val controller = Robolectric.buildActivity(
                MainParentActivity::class.java,
                MainParentActivity.createIntent(context, MainParentActivity.Tab.FAMILY),
            ).setup()
            // Returns an empty string while the fragment, its view or the title view is missing,
            // so the loop below keeps polling instead of failing.
            fun title() = controller.get().supportFragmentManager.fragments.filterIsInstance<HomeParentFragment>()
                .firstOrNull()?.view?.findViewById<android.widget.TextView>(R.id.tvTitle)?.text?.toString().orEmpty()
            val end = System.currentTimeMillis() + 10_000
            // Polls for up to 10 seconds, advancing the main looper by 20 ms and sleeping 10 ms
            // each round, until the title contains the first name.
            while ("Ana" !in title() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
                Thread.sleep(10)
            }
            // The title is passed as the assertion message, so a failure shows what the greeting
            // actually said.
            assertTrue(title(), "Ana" in title())
            // Tears down the activity and drains its remaining posted work so nothing runs after
            // the server has stopped.
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun teenHomeOpensTheTabADeepLinkNames() {
        // The teen home (MainActivity) uses a TabLayout rather than bottom navigation.
        val activity = Robolectric.buildActivity(
            MainActivity::class.java,
            MainActivity.createIntent(context, Uri.parse("https://open.app.example/cards")),
        ).setup().get()
        // The cards link is expected to select the second tab, at position 1.
        assertEquals(1, activity.tabLayout.selectedTabPosition)
    }

    private companion object {
        /**
         * The family holds only the parent itself, as the primary PARENT membership.
         */
        const val FAMILY_ANA =
            """{"data":{"me":{"id":"p1","family":{"memberships":[{"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT"}}]}}}}"""
        /**
         * onboardingDone and passcodeSet are both true, and the profile carries the first name the
         * greeting is checked against.
         */
        const val ME_ANA =
            """{"data":{"me":{"id":"p1","type":"PARENT","onboardingDone":true,"passcodeSet":true,"profile":{"firstName":"Ana"}}}}"""
        /**
         * A non-zero unreadActivityItemsCount (2) is the input the activity badge depends on.
         */
        const val ME_WITH_UNREAD =
            """{"data":{"me":{"id":"p1","type":"PARENT","onboardingDone":true,"passcodeSet":true,"unreadActivityItemsCount":2}}}"""
    }
}
