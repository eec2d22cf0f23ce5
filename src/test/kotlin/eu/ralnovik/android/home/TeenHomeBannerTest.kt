/*
 * Robolectric tests that start the teen home against a local GraphQL server and check its banner
 * and referral sections. The home helper serves canned answers picked by operation name, seeds the
 * signed-in teen, launches MainActivity and polls the home view model until a section of the
 * requested class appears. Each test then clicks that section's item and checks which screen
 * opened. The server is shut down after each test, and each test must close its activity before
 * that so no screen keeps calling it.
 */
package eu.ralnovik.android.home

import app.home.HomeUiModel
import app.preferences.PreferencesStore
import app.preferences.token
import calterix.CalteRixUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The teen home shows the server's banners (GetBannersUseCase) and its referral row; a tap opens their screens. */
@RunWith(RobolectricTestRunner::class)
class TeenHomeBannerTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /** Starts the teen home against [constants] and waits for the section [type]. */
    private fun <T : HomeSection> home(constants: String, type: Class<T>): Triple<ActivityController<MainActivity>, HomeFragment, T> {
        // Answers every request by the GraphQL operation named in its body; the
        // Constants_GetConstants answer comes from the caller, so each test picks which sections
        // the home builds.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Takes the word after the first space and cuts any argument list, e.g. "query
                // Constants_GetConstants { … }" gives "Constants_GetConstants".
                val name = JSONObject(request.body.readUtf8()).getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Transaction_GetNewestTransactions" -> """{"me":{"newestTransactions":[{"__typename":"CardTransaction",
                        "id":"t1","title":"Pizza","status":"SETTLED","amount":{"value":-9.0},"processedAt":"2026-12-01T10:00:00Z"}]}}"""
                    "Constants_GetConstants" -> constants
                    else -> """{"me":{"id":"teen1","type":"TEEN","bankAccount":{"id":"b1"},"kyc":{"required":false,"globalStatus":"APPROVED"},
                        "subscription":{"status":"NON_RENEWING"}}}"""
                }
                // Each answer is wrapped in the GraphQL "data" envelope.
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        // Fixed port 8765, unlike the proxy-based tests that take any free port.
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        val me = GlobalContext.get().get<MeRepository2>()
        me.updateMe(Me(id = "teen1", type = Me.UserCategory.TEEN))
        // Polls up to 100 times, 50 ms apart (about 5 s), until the repository returns the seeded
        // user; after that the remaining rounds do nothing.
        repeat(100) { if (me.getMe() == null) Thread.sleep(50) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // "f0" is the tag ViewPager2's fragment adapter gives the first page's fragment.
        val home = controller.get().supportFragmentManager.findFragmentByTag("f0") as HomeFragment
        var section: T? = null
        val end = System.currentTimeMillis() + 10000
        // Alternates 20 ms of main-looper time with 10 ms of real sleep so network threads can
        // answer, then re-reads the loaded home model; gives up after 10 s.
        while (section == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            section = ((home.viewModel.stateLiveData.value?.content as? HomeViewModel2.HomeContent.Loaded)?.data as HomeUiModel?)
                ?.items?.filterIsInstance(type)?.firstOrNull()
        }
        // Lets the UI work queued after the model loads run before the caller clicks.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // Fails with a NullPointerException if no section of the requested class came within 10 s.
        return Triple(controller, home, section!!)
    }

    private fun ActivityController<MainActivity>.close() {
        // Runs the activity's teardown callbacks, then idles so their queued work finishes before
        // the server stops.
        pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    @Test
    fun churningBannerShowsAndItsTapOpensTheSubscriptionSheet() {
        val (controller, home, section) = home("""{"constants":{"minAgeTeen":10}}""", HomeSection.Banner::class.java)
        // A non-renewing subscription gives the churning banner.
        val banner: CalteRixUiModel = section.banners.first { it.endImgRes == R.drawable.ic_churning_dog_banner }

        // Clicking the banner should add exactly one ChurningFragment as a child of the home;
        // single() fails on none or several.
        banner.onClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val sheet = home.childFragmentManager.fragments.filterIsInstance<ChurningFragment>().single()
        // getSerializable(String) is deprecated on newer Android but still reads the argument.
        @Suppress("DEPRECATION")
        assertEquals(ChurningFragment.Type.Reason.Churning, sheet.requireArguments().getSerializable("type"))
        controller.close()
    }

    @Test
    fun referralRowOpensTheReferralPage() {
        // The showReferral flag makes the home build the Card section that holds the referral row.
        val (controller, _, section) = home("""{"constants":{"minAgeTeen":10,"featureFlags":{"showReferral":true}}}""", HomeSection.Card::class.java)

        section.item.onClick()
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // The savings tab (page 2) on its referral page (page 1).
        assertEquals(2, controller.get().pager.currentItem)
        // Page 2's fragment, found by the ViewPager2 tag "f2"; its inner pager must be on page 1,
        // whose fragment is tagged "f1".
        val wealth = controller.get().supportFragmentManager.findFragmentByTag("f2") as home.HomeFragment
        assertEquals(1, wealth.binding!!.viewPager.currentItem)
        assertTrue(wealth.childFragmentManager.findFragmentByTag("f1") is referral.teen.ui.ReferralTeenFragment)
        controller.close()
    }
}
