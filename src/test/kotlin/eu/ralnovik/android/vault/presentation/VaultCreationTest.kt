/*
 * Runs vault creation through its real screens. A MockWebServer on port 8765 records the variables
 * of Vault_CreateVault and returns vault v9. The test types a name, advances to the goal step,
 * enters 150 on that step's keypad and validates. It then advances the main looper until the
 * activity finishes, and checks the recorded name, goal, result code and returned vault id.
 */
package eu.ralnovik.android.vault.presentation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import eu.ralnovik.android.R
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Creating a vault: the name typed on the first step and the goal validated on the next reach the
 * API (a local server at the configured URL) as Vault_CreateVault, and the screen closes with the
 * new vault's id.
 */
@RunWith(RobolectricTestRunner::class)
class VaultCreationTest {
    /**
     * Started in the test after its dispatcher is set; tearDown shuts it down so port 8765 is free
     * again.
     */
    private val server = MockWebServer()
    /**
     * Variables of each Vault_CreateVault request, in arrival order.
     */
    private val created = mutableListOf<JSONObject>()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun namingAVaultAndValidatingItsGoalCreatesItOnTheServer() {
        // Only the creation mutation gets a real answer; every other query gets {"data":null}.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val json = JSONObject(request.body.readUtf8())
                val body = if (json.getString("query").contains("Vault_CreateVault")) {
                    created += json.getJSONObject("variables")
                    """{"data":{"createVault":{"vault":{"id":"v9","name":"Trip"}}}}"""
                } else {
                    """{"data":null}"""
                }
                return MockResponse().setBody(body)
            }
        }
        server.start(8765)
        // setup() runs the whole start-up sequence, including resume and making the views visible.
        val controller = Robolectric.buildActivity(VaultCreationActivity::class.java,
            VaultCreationActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), true)).setup()
        val activity = controller.get()
        // On the first step the shared validate button reads "continue".
        assertEquals(activity.getString(R.string.common_continue), activity.findViewById<TextView>(R.id.buttonValidate)!!.text.toString())
        activity.findViewById<EditText>(R.id.editText)!!.setText("Trip")
        activity.findViewById<View>(R.id.buttonValidate)!!.performClick()
        // the goal step: 150 on its keypad, then its validate button (a safe click: a second after the last)
        var goal: VaultGoalFragment? = null
        // Up to 100 rounds of 50 ms looper time, about 5 s of simulated clock, for the goal step
        // to appear.
        var tries = 0
        while (goal == null && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The goal fragment sits one level down, inside a child fragment manager of one of the
            // activity's fragments.
            goal = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<VaultGoalFragment>().firstOrNull()
        }
        // Key presses 1, 5 and 0 build the amount 150 that the assertion on the goal value
        // expects.
        listOf(1, 5, 0).forEach(goal!!::onKeyPressed)
        // Advances the looper clock 2 s, so the click below falls more than a second after the
        // earlier taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // On the goal step the button reads "validate" instead of "continue".
        assertEquals(activity.getString(R.string.common_validate), goal.requireView().findViewById<TextView>(R.id.buttonValidate)!!.text.toString())
        goal.requireView().findViewById<View>(R.id.buttonValidate)!!.performClick()
        var waited = 0
        // The loop stops once the activity is finishing. After 600 rounds it gives up, and the
        // assertions below then report what did or did not reach the server.
        while (!activity.isFinishing && waited++ < 600) { // about 30 s: the creation takes several requests in a row
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        // single() also fails if creation was requested zero times or more than once.
        assertEquals("Trip", created.single().getString("name"))
        // The goal arrives as a number under goal.value; the exact comparison uses delta 0.0.
        assertEquals(150.0, created.single().getJSONObject("goal").getDouble("value"), 0.0)
        // Result code 33, together with the id from the mock answer, must be set on the finishing
        // activity.
        assertEquals(33, shadowOf(activity).resultCode)
        assertEquals("v9", shadowOf(activity).resultIntent.getStringExtra("EXTRA_VAULT_ID"))
    }
}
