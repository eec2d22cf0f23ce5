/*
 * Shows GooglePayActivationFragment over a plain activity and follows the activation. The tests
 * cover the under-16 warning and its preference flag, the passcode screen started for a result,
 * and a passcode checked by the server when no profile is set. They also cover the
 * Card_AddGooglePay request carrying the device and wallet ids, and a second sheet opened after a
 * provisioning. A MockWebServer on port 8765 answers the GraphQL requests, and TapAndPayClient's
 * static ids are set per test and reset in tearDown. Results come back through receiveResult, and
 * each wait polls the main looper against a real-time deadline because replies arrive on the
 * server thread.
 */
package app.googlepay

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.preferences.PreferencesStore
import app.preferences.token
import com.google.android.gms.tapandpay.TapAndPayClient
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.passcode.PasscodeFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.GraphDoc

/**
 * A 15-year-old opens the Google Pay activation sheet: it warns that they are under 16, remembers
 * that it was shown, and validating asks for the passcode before the card is provisioned with the
 * device's and wallet's ids.
 */
@RunWith(RobolectricTestRunner::class)
class GooglePayActivationTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        // The static ids outlive a single test, so they are cleared here after
        // signedInWithGooglePay has set them.
        TapAndPayClient.stableHardwareId = null
        TapAndPayClient.activeWalletId = null
    }

    @Test
    fun aTeenUnder16IsWarnedAndValidatingAsksForThePasscode() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        // Age 15 is below 16, which the sheet answers by showing the bodyWarn view.
        meRepository.updateMe(Me(id = "t1", type = Me.UserCategory.TEEN, profile = Profile(firstName = "Léa", age = 15)))
        val cached = System.currentTimeMillis() + 5_000
        // Waits up to five seconds for updateMe to reach getMe, so the sheet finds the teen when
        // it opens.
        while (meRepository.getMe() == null && System.currentTimeMillis() < cached) Thread.sleep(10)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = GooglePayActivationFragment()
        sheet.show(activity.supportFragmentManager, "GooglePayActivationFragment")
        shadowOf(Looper.getMainLooper()).idle()

        // Opening the sheet sets flagDisplayGooglePayEnable, the record that it was shown.
        assertTrue(GlobalContext.get().get<PreferencesStore>().flagDisplayGooglePayEnable)
        val view = sheet.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.bodyWarn)!!.visibility)

        view.findViewById<View>(R.id.validateBtn)!!.performClick()
        // Validating does not provision yet: it starts PasscodeActivity for a result.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PasscodeActivity::class.java.name, started.intent.component?.className)
    }

    /** A signed-in teen whose profile isn't cached: the passcode screen of the sheet still asks the server, which refuses a wrong code. */
    @Test
    fun withNoCachedProfileAWrongPasscodeIsRefused() {
        // A copy-on-write list, because the server thread appends to it while the test thread
        // reads its size.
        val signIns = java.util.concurrent.CopyOnWriteArrayList<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                // Every request other than Signin_SignIn gets a 500, and only sign-ins are
                // recorded.
                if ("Signin_SignIn" !in body) return MockResponse().setResponseCode(500)
                signIns += body
                // The sign-in answer carries only an error, which is the server refusing the
                // passcode.
                return MockResponse().setBody("""{"data":{"signIn":{"errors":[{"message":"Wrong passcode"}]}}}""")
            }
        }
        server.start(8765)
        // This test sets a token but puts no user into MeRepository2.
        GlobalContext.get().get<PreferencesStore>().token = "token"
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = GooglePayActivationFragment()
        sheet.show(activity.supportFragmentManager, "GooglePayActivationFragment")
        shadowOf(Looper.getMainLooper()).idle()
        sheet.requireView().findViewById<View>(R.id.validateBtn)!!.performClick()

        // The passcode screen is built from the intent the sheet started, so it gets the same
        // extras.
        val screen = Robolectric.buildActivity(PasscodeActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup()
        // Presses the key 1 four times through the fragment's own key handler, giving the code the
        // server then refuses.
        listOf(1, 1, 1, 1).forEach(screen.get().supportFragmentManager.fragments.filterIsInstance<PasscodeFragment>().single()::onKeyPressed)
        val refused = System.currentTimeMillis() + 10_000
        // Loops until a snackbar appears, the screen finishes or ten seconds pass; a finishing
        // screen would mean the code was accepted.
        while (screen.get().findViewById<View>(com.google.android.material.R.id.snackbar_text) == null && !screen.get().isFinishing && System.currentTimeMillis() < refused) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse("the passcode was taken without the server", screen.get().isFinishing)
        // Exactly one sign-in request, so the code went to the server once.
        assertEquals(1, signIns.size)
        screen.pause().stop().destroy()
    }

    /**
     * The passcode given, the card's provisioning asks Google Pay (play-services-tapandpay's
     * client, a stand-in here, answering as a device with Google Pay) for the device's hardware id
     * and its active wallet, and Card_AddGooglePay sends each in its own place.
     */
    @Test
    fun thePasscodeGivenTheDeviceAndWalletAreSentWithTheCard() {
        // Filled on the server thread with the security variables of Card_AddGooglePay.
        var security: JSONObject? = null
        val activity = signedInWithGooglePay { security = it }
        val sheet = GooglePayActivationFragment()
        sheet.show(activity.supportFragmentManager, "GooglePayActivationFragment")
        shadowOf(Looper.getMainLooper()).idle()
        sheet.requireView().findViewById<View>(R.id.validateBtn)!!.performClick()
        val passcode = shadowOf(activity).nextStartedActivityForResult

        // Hands the sheet RESULT_OK for its passcode request, as if the passcode had been entered,
        // which lets the provisioning go ahead.
        shadowOf(activity).receiveResult(passcode.intent, Activity.RESULT_OK, null)
        val sent = System.currentTimeMillis() + 10_000
        while (security == null && System.currentTimeMillis() < sent) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The ids come from the static values set in signedInWithGooglePay: hardware-7 as deviceId
        // and wallet-3 as walletAccountId, each in its own field.
        assertEquals("hardware-7", security!!.getString("deviceId"))
        assertEquals("wallet-3", security!!.getString("walletAccountId"))
    }

    /** Once a card was provisioned, the sheet opened again in the same activity waits for its own passcode. */
    @Test
    fun reopenedAfterAProvisioningTheSheetStaysOpenUntilThePasscode() {
        val activity = signedInWithGooglePay()
        val first = GooglePayActivationFragment()
        first.show(activity.supportFragmentManager, "GooglePayActivationFragment")
        shadowOf(Looper.getMainLooper()).idle()
        first.requireView().findViewById<View>(R.id.validateBtn)!!.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // Waits up to 30 seconds for the first sheet to remove itself after the card is pushed.
        val pushed = System.currentTimeMillis() + 30_000
        while (first.isAdded && System.currentTimeMillis() < pushed) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(first.isAdded)

        val second = GooglePayActivationFragment()
        second.show(activity.supportFragmentManager, "GooglePayActivationFragment")
        shadowOf(Looper.getMainLooper()).idle()
        // The second sheet must still be added and showing, since no passcode result was delivered
        // to it.
        assertTrue("the second sheet closed (card pushed) without a passcode", second.isAdded && second.dialog!!.isShowing)
    }

    /**
     * A 17-year-old signed in on a device with Google Pay, the server answering Card_AddGooglePay
     * with the card's security ([onAdd] gets the request's security variables); returns the activity.
     */
    private fun signedInWithGooglePay(onAdd: (JSONObject) -> Unit = {}): AppCompatActivity {
        // Static values that TapAndPayClient reports, so the card request carries known ids;
        // tearDown resets them.
        TapAndPayClient.stableHardwareId = "hardware-7"
        TapAndPayClient.activeWalletId = "wallet-3"
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                val json = JSONObject(body)
                // Matches the mutation by its name followed by '(' and hands its security object
                // to onAdd before answering.
                if (json.getString("query").contains("Card_AddGooglePay(")) onAdd(json.getJSONObject("variables").getJSONObject("security"))
                // Each request is answered through GraphDoc.answer with the same provisionWallet
                // security data.
                return MockResponse().setBody(GraphDoc.answer(body, """{"provisionWallet":{"security":{"displayName":"Léa",
                    "lastDigits":"4242","network":"VISA","opaquePaymentCard":"opaque","tokenServiceProvider":"TOKEN_PROVIDER_VISA"}}}"""))
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "token"
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "t1", type = Me.UserCategory.TEEN, profile = Profile(firstName = "Léa", age = 17)))
        val cached = System.currentTimeMillis() + 5_000
        // The same bounded wait as in the first test, so the activity opens with the teen already
        // readable.
        while (meRepository.getMe() == null && System.currentTimeMillis() < cached) Thread.sleep(10)
        return Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }
}
