/*
 * Starts MainActivity for a teen against a mock GraphQL server that answers by operation name with
 * one newest transaction, two announcement cards, or a teen user for any other request. The test
 * polls the home fragment's view model until its loaded model holds a card pager, then taps the
 * first card and reads every activity the application started. Last it closes that card and polls
 * the announcement store until the card's id is saved as deleted.
 */
package eu.ralnovik.android.home

import app.home.HomeUiModel
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The teen home shows the server's announcement cards under the transactions, opens a bottom-sheet card by itself, and a tap opens a card's link. */
@RunWith(RobolectricTestRunner::class)
class TeenHomeAnnouncementsTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun teenHomeShowsTheAnnouncementCards() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The operation name is the text after the first space, cut at the next space or
                // '('. For "query Feature_GetAnnouncementCards($x: ...) {" the steps give
                // "Feature_GetAnnouncementCards($x: ...) {", then
                // "Feature_GetAnnouncementCards($x:", then "Feature_GetAnnouncementCards".
                val name = JSONObject(request.body.readUtf8()).getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Transaction_GetNewestTransactions" -> """{"me":{"newestTransactions":[{"__typename":"CardTransaction",
                        "id":"t1","title":"Pizza","status":"SETTLED","amount":{"value":-9.0},"processedAt":"2026-12-01T10:00:00Z"}]}}"""
                    "Feature_GetAnnouncementCards" -> """{"announcementCards":[
                        {"id":"a1","appTab":"HOME","kicker":"New","title":"Save with vaults","deeplink":"https://open.app.example/vaults"},
                        {"id":"a2","appTab":"HOME","kicker":"News","title":"Read this","deeplink":"https://open.app.example/bottomSheet/s2","openLink":true}]}"""
                    else -> """{"me":{"id":"teen1","type":"TEEN"}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        val me = GlobalContext.get().get<MeRepository2>()
        me.updateMe(Me(id = "teen1", type = Me.UserCategory.TEEN))
        // This waits at most 100 × 50 ms = 5 s for the stored teen to be readable.
        repeat(100) { if (me.getMe() == null) Thread.sleep(50) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get().supportFragmentManager.findFragmentByTag("f0") as HomeFragment

        var pager: HomeSection.CardPager? = null
        val end = System.currentTimeMillis() + 10000
        // Each round idles 20 ms of main-looper time, sleeps 10 ms and looks for the first
        // CardPager among the loaded items. The safe casts keep pager null while the content is
        // still loading, for up to 10 s.
        while (pager == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            pager = ((home.viewModel.stateLiveData.value?.content as? HomeViewModel2.HomeContent.Loaded)?.data as HomeUiModel?)
                ?.items?.filterIsInstance<HomeSection.CardPager>()?.firstOrNull()
        }
        // The cards keep the server's order.
        assertEquals(listOf("a1", "a2"), pager!!.features.map { it.id })
        // Idling lets pending main-thread work, such as the flagged card opening by itself, run
        // before the tap.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        // The card flagged to open its bottom sheet opened by itself; a tap on the other opens its link.
        pager.features[0].onClicked()
        ShadowLooper.idleMainLooper()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The sequence ends at the first null, which drains every started activity. The tapped
        // card's link therefore comes before the link of the sheet that opened earlier.
        val links = generateSequence { app.nextStartedActivity }.map { it.dataString }.toList() // most recent first
        assertEquals(listOf("https://open.app.example/vaults", "https://open.app.example/bottomSheet/s2"), links)

        // Closing a card remembers it, so the next refresh leaves it out.
        pager.features[0].onCloseClicked()
        var deleted = emptyList<String>()
        // Polls up to 500 rounds, each idling 20 ms and sleeping 20 ms, reloading the deleted ids
        // until "a1" is among them; after that the remaining rounds do nothing.
        repeat(500) { if ("a1" !in deleted) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20); deleted = runBlocking { home.viewModel.announcementStore.loadDeletedCardIds() } } }
        // On failure, the assertion message shows the ids that were found.
        assertTrue(deleted.toString(), "a1" in deleted)

        // The activity is destroyed and its teardown work run before tearDown shuts the server
        // down.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }
}
