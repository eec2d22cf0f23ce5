/*
 * Checks that the profile page's view model, taken from the Koin global context, ends up with a
 * header Data state that holds the user's full name from a mock JSON server. The dispatcher
 * answers requests naming Me_GetMe or Profile_GetProfile with one user, and every other request
 * with empty data. The token is stored and the user repository refreshed before the view model is
 * built. The test then pumps the Robolectric main looper until the header arrives, and cancels the
 * view model's scope at the end.
 */
package eu.ralnovik.android.profile.main

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.preferences.PreferencesStore
import app.preferences.token
import app.profile.ui.ProfileViewModel.ProfileUiState
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The profile page's view model (from Koin, as the page gets it) joins its header, my-profile and parameters parts:
 * the header shows the name the server gives for the user.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileMainViewModelTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server, and tearDown
     * shuts it down afterwards so the fixed port is free again.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theHeaderShowsTheUsersNameFromTheServer() {
        server.dispatcher = object : Dispatcher() {
            // The body is read once per request. Both name-carrying operations get the same first
            // and last name, which the assertion expects joined as one full name.
            override fun dispatch(request: RecordedRequest): MockResponse =
                MockResponse().setBody(
                    // the user (Me_GetMe) and the profile merged into it (Profile_GetProfile) carry the name
                    if (request.body.readUtf8().let { it.contains("Me_GetMe") || it.contains("Profile_GetProfile") }) {
                        """{"data":{"me":{"id":"t1","type":"TEEN","profile":{"firstName":"Lea","lastName":"Martin"}}}}"""
                    } else """{"data":{}}""",
                )
        }
        server.start(8765)
        // The token goes into the shared preferences store before refreshMe, so the refresh below
        // runs with it already set.
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        // runBlocking holds the test until refreshMe(true) returns, so the user request has been
        // answered before the view model exists.
        runBlocking { GlobalContext.get().get<MeRepository2>().refreshMe(true) }
        val viewModel = GlobalContext.get().get<ProfileMainViewModel>()

        var header: ProfileUiState? = null
        // The header arrives asynchronously. Each turn idles the main looper to deliver posted
        // LiveData values, sleeps 10 ms for background threads, then rereads the header. It stops
        // at a Data state or after 10 000 ms.
        val deadline = System.currentTimeMillis() + 10_000
        while (header !is ProfileUiState.Data && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            header = viewModel.stateLiveData.value?.header
        }
        // as? turns any other state, or a timeout's null, into null, so the assertion fails with a
        // clear expected name.
        assertEquals("Lea Martin", (header as? ProfileUiState.Data)?.userAvatar?.fullName)
        // The scope is cancelled and the looper idled once more, so cancellation work posted to
        // the main thread runs before the next test.
        viewModel.viewModelScope.cancel()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
