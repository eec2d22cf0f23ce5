/*
 * Follows the adultPrivacy deep link across three activities, each built from the intent the
 * previous one started. A mock server answers the user query with a confirmed adult whose privacy
 * is off. The link is opened from a bare AppCompatActivity, and the intent it records goes to
 * ProfileActivity. The intent ProfileActivity records goes to SettingsAdultPrivacyActivity.
 * Clicking the expenses switch there must produce exactly one Family_UpdateAdultPrivacy request,
 * whose variables the dispatcher stores under a lock for the test thread.
 */
package eu.ralnovik.android.settings.adultPrivacy

import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.fragment.openDeepLink
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.KSwitch
import eu.ralnovik.android.profile.ProfileActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An adult opens the `settings/adultPrivacy` link: the profile page opens the privacy screen, and turning its
 * "show my expenses" switch off sends the privacy to the server.
 */
@RunWith(RobolectricTestRunner::class)
class AdultPrivacyLinkJobTest {
    private val server = MockWebServer()
    /**
     * Written on the dispatcher thread and read by the test thread, so each access is synchronized
     * on the list.
     */
    private val updates = mutableListOf<JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Gives up silently after ten seconds; the next assertion or findViewById then fails instead.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    @Test
    fun theLinkOpensThePrivacyScreenWhoseSwitchReachesTheServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                if (body.getString("query").contains("Family_UpdateAdultPrivacy")) {
                    synchronized(updates) { updates += body.getJSONObject("variables") }
                    return MockResponse().setBody("""{"data":{"updateAdultPrivacy":{}}}""")
                }
                // adultPrivacyEnabled false here is what the switch later waits to show as
                // checked.
                return MockResponse().setBody("""{"data":{"me":{"id":"a1","type":"ADULT","confirmedAdult":true,"adultPrivacyEnabled":false}}}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "adult-token"
        val me = GlobalContext.get().get<MeRepository2>()
        // refreshMe is suspending, hence runBlocking; the stored user is still polled afterwards
        // via confirmedAdult.
        runBlocking { me.refreshMe(true) }
        waitFor { me.getMe()?.confirmedAdult == true }

        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        home.get().openDeepLink(Uri.parse("https://open.app.example/settings/adultPrivacy"))
        // Only the recorded intent is needed, so each hosting activity is torn down right after
        // its intent is taken.
        val profileIntent = shadowOf(home.get()).nextStartedActivity
        home.pause().stop().destroy()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, profileIntent).setup()
        // ProfileActivity starts the privacy screen during setup alone; a null intent fails the
        // class-name assertion below.
        val privacyIntent = shadowOf(profile.get()).nextStartedActivity
        profile.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(SettingsAdultPrivacyActivity::class.java.name, privacyIntent?.component?.className)

        val privacy = Robolectric.buildActivity(SettingsAdultPrivacyActivity::class.java, privacyIntent).setup()
        val switch = privacy.get().findViewById<KSwitch>(R.id.hideExpensesKswitch)!!
        // The switch is set asynchronously from the stored user, so clicking earlier could toggle
        // it the wrong way.
        waitFor { switch.isChecked }
        // The click goes to the inner switchKswitch view, not to the KSwitch wrapper.
        switch.binding.switchKswitch.performClick()
        waitFor { synchronized(updates) { updates.isNotEmpty() } }
        privacy.pause().stop().destroy()

        // Turning "show my expenses" off sends adultPrivacyEnabled true; single() also fails if
        // the click caused a second update.
        assertEquals(true, synchronized(updates) { updates.single().getBoolean("adultPrivacyEnabled") })
    }
}
