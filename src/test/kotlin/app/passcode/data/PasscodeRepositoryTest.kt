/*
 * Tests PasscodeRepository over real HTTP against a local server, using a client whose HTTP proxy
 * points at that server. Each test queues one canned GraphQL reply and checks how the repository
 * splits it into data and errors. The first test also checks that the retry time is published on
 * `retryFlow` and that the phone number is sent in the body. The second checks that an empty error
 * list counts as success.
 */
package app.passcode.data

import android.app.Application
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.PreferencesStore
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Forgot passcode: the birthdate check goes to a local server through PasscodeRepository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PasscodeRepositoryTest {
    /**
     * Started as soon as the test instance is built; the random port is read from `hostName` and
     * `port` below.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Builds a new repository each call, with a real executor and config but with traffic sent
     * through the local server as proxy.
     */
    private fun repository(): PasscodeRepository {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        return PasscodeRepository(RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app))))
    }

    @Test
    fun wrongBirthdateGivesThePayloadErrorAndTheRetryTime() = runBlocking {
        val repository = repository()
        // Replies with a retry time and an error whose path names the operation, in one payload.
        server.enqueue(MockResponse().setBody(
            """{"data":{"priteLor":{"nextRetryAt":"2026-12-14T15:00:00Z",
               "errors":[{"message":"Wrong birthdate","path":["priteLor"]}]}}}"""))

        // `Date(0)` is the epoch; only the error reply matters here, not the birthdate.
        val result = repository.priteLor("+33600000000", Date(0))

        // The payload error comes back as the result's single error.
        assertEquals("Wrong birthdate", result.errors?.single()?.message)
        // A reply that carries errors yields no data.
        assertNull(result.data)
        // The reply's nextRetryAt string is published on `retryFlow` as epoch milliseconds, equal
        // to 1797260400000.
        assertEquals(1797260400000L, repository.retryFlow.value?.nextRetryAt)
        // `takeRequest` blocks until the server has recorded the request; its body must contain
        // the phone number.
        assert(server.takeRequest().body.readUtf8().contains("+33600000000"))
    }

    @Test
    fun codeCheckWithoutErrorsSucceeds() = runBlocking {
        // An empty error list is the success shape for this operation.
        server.enqueue(MockResponse().setBody("""{"data":{"verifyPasscodeForgottenOtp":{"errors":[]}}}"""))

        val result = repository().verifyOtp("+33600000000", "123456")

        // Success carries Unit as its data.
        assertEquals(Unit, result.data)
        assertNull(result.errors)
    }
}
