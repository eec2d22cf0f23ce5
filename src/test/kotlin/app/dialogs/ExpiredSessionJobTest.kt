package app.dialogs

import android.os.Looper
import app.preferences.PreferencesStore
import app.preferences.token
import app.vault.SessionManager2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.MainParentActivity
import eu.ralnovik.android.signin.SignInActivity
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The expired session: with the access token expired (as the developer menu's "Simulate expired access token"
 * leaves it), the API answers 401 and the screen in front signs out as the settings do, once.
 */
@RunWith(RobolectricTestRunner::class)
class ExpiredSessionJobTest {
    private val server = MockWebServer()
    private val operations = Collections.synchronizedList(mutableListOf<String>())
    private val expiredOperations = Collections.synchronizedList(mutableListOf<String>())
    private val koin get() = GlobalContext.get()

    /** Answers 401 to the expired token and to the sign-out (the loop's trigger); [expiredAs200] answers it with a GraphQL error. */
    private fun openTheParentHome(expiredAs200: Boolean = false): ActivityController<MainParentActivity> {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val operation = JSONObject(request.body.readUtf8()).optString("query").substringAfter(' ').substringBefore(' ').substringBefore('(').trim()
                operations += operation
                val expired = request.getHeader("Authorization") == "Bearer DUMMY_EXPIRED_TOKEN"
                if (expired) expiredOperations += operation
                if (expired && expiredAs200) return MockResponse().setBody("""{"data":null,"errors":[{"message":"Unauthorized"}]}""")
                if (expired || operation == "Signin_SignOut") return MockResponse().setResponseCode(401)
                val answer = javaClass.getResource("/start/parent/$operation.json") ?: javaClass.getResource("/start/$operation.json")
                return MockResponse().setBody(answer?.readText() ?: """{"data":null}""")
            }
        }
        server.start(8765)
        koin.get<PreferencesStore>().token = "t1"
        koin.get<SessionManager2>().sessionActive = true
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(forceUpdate = true) }
        repeat(100) { if (me.getMe() == null) Thread.sleep(50) }
        return Robolectric.buildActivity(MainParentActivity::class.java, MainParentActivity.createIntent(RuntimeEnvironment.getApplication(), MainParentActivity.Tab.FAMILY)).setup()
    }

    /**
     * Once the home has loaded, the token expires while the home is paused, then the home refreshes as it does on each
     * resume; returns the activities started until [answered] holds (in real time, 30 s at most) and in the next 2 s.
     */
    private fun expireAndRefresh(home: ActivityController<MainParentActivity>, answered: (List<String?>) -> Boolean): List<String?> {
        // The home's start-up queries, asked with the valid token, are answered and read first.
        var asked = -1
        while (asked != operations.size) {
            asked = operations.size
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(300)
        }
        home.pause()
        koin.get<PreferencesStore>().setToken("DUMMY_EXPIRED_TOKEN")
        home.resume()
        val started = mutableListOf<String?>()
        val deadline = System.currentTimeMillis() + 30_000
        var left = 100
        while (left > 0) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { started += it.component?.className }
            if (answered(started) || System.currentTimeMillis() > deadline) left--
        }
        return started
    }

    @After
    fun tearDown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.shutdown()
    }

    @Test
    fun a401SignsOutOnceAndOpensTheSignIn() {
        val home = openTheParentHome()
        val started = expireAndRefresh(home) { SignInActivity::class.java.name in it }
        home.pause().stop().destroy()

        assertEquals(listOf(SignInActivity::class.java.name), started)
        assertEquals(1, operations.count { it == "Signin_SignOut" })
        assertNull(koin.get<PreferencesStore>().token)
        assertNull(koin.get<MeRepository2>().getMe())
    }

    @Test
    fun aGraphQlErrorAnsweredWith200KeepsTheSession() {
        val home = openTheParentHome(expiredAs200 = true)
        // The home's reload asks for the user with the expired token and reads the answer's error.
        val started = expireAndRefresh(home) { "Me_GetMe" in expiredOperations }
        home.pause().stop().destroy()

        assertTrue("$expiredOperations", "Me_GetMe" in expiredOperations)
        assertEquals(emptyList<String?>(), started)
        assertEquals("DUMMY_EXPIRED_TOKEN", koin.get<PreferencesStore>().token)
    }
}
