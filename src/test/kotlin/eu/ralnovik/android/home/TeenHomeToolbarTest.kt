/*
 * Robolectric tests for the teen home's toolbar: the notification icon, the vault tab request from
 * the flow controller, the avatar and the tabs' card that slides as the home flag changes. The
 * first test routes the app's OkHttpClient through a local server with an HTTP proxy and follows
 * the started intent into the notification centre. The other tests drive MainActivity and its flow
 * controller directly and read the pager, icons and translations. Before each click the system
 * clock moves forward two seconds.
 */
package eu.ralnovik.android.home

import android.os.Looper
import android.view.View
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.profile.ProfileActivity
import referral.teen.ui.ReferralTeenInfoFragment
import org.koin.core.context.GlobalContext
import testing.updateMeStored
import eu.ralnovik.android.notificationcenter.NotificationCenterActivity
import eu.ralnovik.android.notificationcenter.NotificationCenterFragment
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel
import java.net.InetSocketAddress
import java.net.Proxy
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/** The teen home's toolbar: the notification centre's icon, the vault tab request, the tabs' card sliding with the pages' scrolling. */
@RunWith(RobolectricTestRunner::class)
class TeenHomeToolbarTest {

    /**
     * Runs the activity's teardown callbacks and idles so their queued work finishes.
     */
    private fun ActivityController<MainActivity>.close() {
        pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    @Test
    fun theToolbarIconOpensTheNotificationCentreWithTheFeed() {
        // A local server owned by this test alone, shut down in the finally block since the class
        // has no @After.
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // Only the activity-feed query gets an item; every other query gets an empty data
            // object.
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                if (JSONObject(request.body.readUtf8()).optString("query").contains("Activity_GetActivityItems")) {
                    """{"data":{"activityItems":[{"id":"n1","title":"Card shipped","toDisplay":true,"createdAt":"2024-01-02T10:00:00.000Z"}]}}"""
                } else """{"data":{}}""",
            )
        }
        server.start()
        try {
            loadKoinModules(module {
                // Replaces the app's OkHttpClient in Koin with one proxying every request to the
                // local server, whatever host the app targets.
                single<OkHttpClient> { OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build() }
            })
            val home = Robolectric.buildActivity(MainActivity::class.java).setup()
            // The clock moves two seconds before each click in these tests; the toolbar is
            // expected to react only after that.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            home.get().binding.rightIcon.performClick()
            val opened = shadowOf(home.get()).nextStartedActivity
            assertEquals(NotificationCenterActivity::class.java.name, opened.component?.className)
            home.close()

            // Starts the notification centre with the exact intent the home sent.
            val centre = Robolectric.buildActivity(NotificationCenterActivity::class.java, opened).setup()
            val fragment = centre.get().supportFragmentManager.findFragmentById(R.id.fragment_notification_center) as NotificationCenterFragment
            val end = System.currentTimeMillis() + 5000
            // Polls for up to 5 s, letting the main looper run 20 ms at a time, until the adapter
            // holds any item.
            while (fragment.notificationAdapter.items.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(10)
            }
            // The adapter may hold other kinds of rows, so only notification items are compared.
            assertEquals(listOf("Card shipped"), fragment.notificationAdapter.items.filterIsInstance<NotificationCenterViewModel.NotificationItem>().map { it.title })
            centre.pause().stop().destroy()
        } finally { server.shutdown() }
    }

    /** The notification centre's teen referral offer (openFlow(1)) shows the vault tab, page 2, on its referral page, with the referral info icon. */
    @Test
    fun theVaultTabRequestMovesThePagerToPage2() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // openFlow is a suspend call, so it runs in runBlocking on the test thread.
        runBlocking { MainActivity.flowController(home.get()).openFlow(1) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, home.get().pager.currentItem)
        assertEquals(View.VISIBLE, home.get().binding.leftIcon.visibility)
        // The referral info icon opens the referral info sheet.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        home.get().binding.leftIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.get().supportFragmentManager.fragments.any { it is ReferralTeenInfoFragment })
        home.close()
    }

    /** The avatar shows the teen's initials and opens the profile. */
    @Test
    fun theAvatarOpensTheProfile() {
        GlobalContext.get().get<MeRepository2>().updateMeStored(Me(id = "t1", type = Me.UserCategory.TEEN, profile = Profile(firstName = "Lea", lastName = "Martin")))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The initials are the first letters of the first and last name: "Lea Martin" gives "LM".
        assertEquals("LM", home.get().binding.avatar.binding.contactAvatarLetters.text.toString())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        home.get().binding.avatar.performClick()
        assertEquals(ProfileActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component?.className)
        home.close()
    }

    /** Scrolling a page down slides the tabs' card four heights down; scrolling up brings it back. */
    @Test
    fun theTabsCardSlidesWithThePagesScrolling() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val card = home.get().binding.toolbarSection.card
        val controller = MainActivity.flowController(home.get())
        // With the home flag false, the tabs' card is expected to sit four of its own heights
        // down.
        controller.setHomeFlag(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A non-zero height proves layout ran, so the 4 × height check can't pass trivially at 0.
        assertTrue(card.height > 0)
        assertEquals(4f * card.height, card.translationY)
        // Only the card moves; the window's decor view keeps its place.
        assertEquals(0f, home.get().window.decorView.translationY)

        controller.setHomeFlag(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0f, card.translationY)
        home.close()
    }
}
