package eu.ralnovik.android.callero

import android.app.Activity
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.callero.presentation.SpendingLimitActivity
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment
import eu.ralnovik.android.callero.presentation.SpendingLimitSetupActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.GraphDoc

/**
 * A parent opens a child's spending limits (as the child detail screen does), taps the card
 * payments limit, switches it to monthly, types an amount and saves it: the limit mutation reaches
 * the API (a local server at the configured URL, answering only what each document selects) with
 * its arguments on the mutation's field, and the setup screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class SpendingLimitSetupTest {
    private val server = MockWebServer()
    private val sent = mutableMapOf<String, JSONObject>()
    private val queries = mutableMapOf<String, String>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return result()!!
    }

    @Test
    fun aParentSetsTheChildsCardLimit() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val text = request.body.readUtf8()
                val body = JSONObject(text)
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(sent) { sent[name] = body.optJSONObject("variables") ?: JSONObject(); queries[name] = body.getString("query") }
                val data = when (name) {
                    "Transaction_SetLimit" -> """{"setTransactionLimit":{"errors":[]}}"""
                    "Transaction_GetAuthorization", "Transaction_GetLimits", "Transaction_GetLegalLimits",
                    "Transaction_GetCurrentSpendings" -> """{"child":{"id":"kid"}}"""
                    else -> """{"me":{"id":"parent1","type":"PARENT","profile":{"firstName":"Anne"}}}"""
                }
                return MockResponse().setBody(GraphDoc.answer(text, data))
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"

        val overview = Robolectric.buildActivity(SpendingLimitActivity::class.java,
            SpendingLimitActivity.createIntent(RuntimeEnvironment.getApplication(), "kid", false)).setup().get()
        val fragment = awaitMain {
            overview.supportFragmentManager.findFragmentById(R.id.nav_host)?.childFragmentManager?.fragments
                ?.filterIsInstance<SpendingLimitOverviewFragment>()?.firstOrNull()
        }
        fragment.binding!!.limitSpending.findViewById<android.view.View>(R.id.btnAction)!!.performClick()
        val setupIntent = awaitMain { shadowOf(overview).peekNextStartedActivityForResult() }.intent
        assertEquals(SpendingLimitSetupActivity::class.java.name, setupIntent.component!!.className)

        val setup = Robolectric.buildActivity(SpendingLimitSetupActivity::class.java, setupIntent).setup().get()
        setup.binding.recurrenceControl.segments.last().performClick()
        setup.binding.amountInput.setText("40")
        setup.binding.saveButton.performClick()

        val variables = awaitMain { synchronized(sent) { sent["Transaction_SetLimit"] } }
        assertEquals("kid", variables.getString("childId"))
        assertEquals("POS", variables.getString("transactionType"))
        assertEquals("MONTHLY", variables.getString("recurrence"))
        assertEquals(40.0, variables.getJSONObject("amount").getDouble("value"), 0.0)
        // The arguments go to the mutation's own field.
        val mutation = GraphDoc(synchronized(sent) { queries["Transaction_SetLimit"]!! }).selection.single()
        assertEquals("setTransactionLimit", mutation.name)
        assertEquals(variables.keys().asSequence().associateWith { "\$$it" }, mutation.args)
        awaitMain { setup.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
    }
}
