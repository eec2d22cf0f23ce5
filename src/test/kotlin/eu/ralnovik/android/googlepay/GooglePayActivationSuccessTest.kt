/*
 * Seeds a teen with a bank account into the Koin-held MeRepository2, opens MainActivity against a
 * mock server that fails every request, then feeds it activity results for request code 100. Every
 * built activity controller is recorded so that tearDown can destroy all of them before the server
 * stops.
 */
package eu.ralnovik.android.googlepay

import android.app.Activity
import android.os.Looper
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.MainActivity
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock

/**
 * Google Pay's answer to the card push (GooglePayManager.pushCard, request code 100) reaches the teen's home:
 * a card added opens the activation success screen, whose button closes it; a cancelled push opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class GooglePayActivationSuccessTest {
    /**
     * Every request gets a 500 answer, so the home screens depend only on the locally stored user
     * and not on network content.
     */
    private val server = MockWebServer()
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // This destroys the home and the success screen, then idles 100 ms of main-looper time so
        // their teardown work runs before the server shuts down.
        controllers.forEach { it.destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.shutdown()
    }

    @Test
    fun anAddedCardOpensTheSuccessScreen() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        server.start(8765)
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "kid", type = Me.UserCategory.TEEN, profile = Profile(id = "kid", firstName = "Lea"),
            bankAccount = BankAccount(id = "b1")))
        // The stored user arrives asynchronously, so this polls up to 50 times, idling and
        // sleeping 10 ms, until getMe is non-null; once it is, the remaining rounds do nothing.
        repeat(50) { if (meRepository.getMe() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        val home = Robolectric.buildActivity(MainActivity::class.java).also { controllers += it }.setup().get()

        // A cancelled result must start nothing.
        shadowOf(home).callOnActivityResult(100, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(home).nextStartedActivity)

        shadowOf(home).callOnActivityResult(100, Activity.RESULT_OK, null)
        val started = shadowOf(home).nextStartedActivity
        // The component's class name is read with ?., so a missing component fails the assertion
        // instead of throwing.
        assertEquals(GooglePayActivationSuccessActivity::class.java.name, started.component?.className)

        // Building from the started intent hands the success screen whatever extras the home put
        // in it.
        val success = Robolectric.buildActivity(GooglePayActivationSuccessActivity::class.java, started)
            .also { controllers += it }.setup().get()
        assertEquals(success.getString(eu.ralnovik.android.R.string.common_close), success.binding.primaryButton.text.toString())
        // The clock moves two seconds on before the tap, the same wait the churning sheet test
        // makes for its throttled button.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        success.binding.primaryButton.performClick()
        assertTrue(success.isFinishing)
    }
}
