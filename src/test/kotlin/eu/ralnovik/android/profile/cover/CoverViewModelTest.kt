/*
 * Tests CoverViewModel, taken from Koin, against a MockWebServer on the fixed port that serves two
 * covers and a profile whose cover is c2. The test waits until the model's Data state shows the
 * second cover selected, then checks the order and states of both covers. It then clicks the first
 * cover and waits for the update request, whose variables the dispatcher collects.
 */
package eu.ralnovik.android.profile.cover

import android.os.Looper
import app.coverpicker.CoverPickerState
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Choosing a profile cover: the server's covers are listed with the profile's own one selected,
 * and picking another sends it to the API (a local server at the configured URL).
 */
@RunWith(RobolectricTestRunner::class)
class CoverViewModelTest {
    private val server = MockWebServer()
    private val updates = mutableListOf<JSONObject>()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Checks done up to 100 times, each after a 50 ms sleep and a 50 ms advance of the main
     * looper's clock, about five seconds in all. It returns silently on timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        var waited = 0
        while (!done() && waited++ < 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun coversShowTheProfilesOneSelectedAndPickingAnotherSendsIt() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // An empty body is parsed as an empty object, so optString gives an empty query
                // and the request falls through to the null data answer.
                val json = JSONObject(request.body.readUtf8().ifEmpty { "{}" })
                val query = json.optString("query")
                val body = when {
                    // Profile_GetProfileCovers has to be tested before Profile_GetProfile. A query
                    // naming the covers also contains the shorter name and would otherwise get the
                    // profile answer.
                    query.contains("Profile_GetProfileCovers") ->
                        """{"data":{"profileCovers":[{"id":"c1","image":{"url":"https://covers/1.png"}},{"id":"c2","image":{"url":"https://covers/2.png"}}]}}"""
                    query.contains("Profile_GetProfile") ->
                        """{"data":{"me":{"id":"u1","profile":{"__typename":"TeenUser","id":"u1","cover":{"id":"c2"}}}}}"""
                    query.contains("Profile_UpdateProfileCover") -> {
                        updates += json.getJSONObject("variables")
                        """{"data":{"updateProfileCover":{}}}"""
                    }
                    else -> """{"data":null}"""
                }
                return MockResponse().setBody(body)
            }
        }
        server.start(8765)
        val viewModel = GlobalContext.get().get<CoverViewModel>()
        // before the profile arrives the first cover stands selected
        idleUntil { (viewModel.stateLiveData.value as? CoverViewModel.CoverUiState.Data)?.covers?.lastOrNull()?.state == CoverPickerState.SELECTED }

        val covers = (viewModel.stateLiveData.value as CoverViewModel.CoverUiState.Data).covers
        assertEquals(listOf("c1", "c2"), covers.map { it.id })
        // c2 is selected because it is the profile's cover, and c1 is not.
        assertEquals(listOf(CoverPickerState.NONE, CoverPickerState.SELECTED), covers.map { it.state })

        // Picking c1 over the selected c2 is what must produce an update request.
        covers.first().onClickAction("c1", "")
        idleUntil { updates.isNotEmpty() }
        // single also fails if the pick sent more than one update.
        assertEquals("c1", updates.single().getString("id"))
    }
}
