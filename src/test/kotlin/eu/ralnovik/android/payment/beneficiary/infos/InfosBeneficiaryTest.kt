/*
 * Shows InfosBeneficiaryFragment alone, in a plain AppCompatActivity. Its NavHostFragment gets a
 * one-destination graph built in code, with the beneficiary id as the start arguments. The
 * beneficiary list is set directly on the facade. The MockWebServer only records each request by
 * operation name in sent and answers every one with the same deleteBeneficiary body and its empty
 * errors list. The test reads the screen state from the fragment's view model, then clicks delete,
 * confirms, and waits until the deletion has been recorded.
 */
package eu.ralnovik.android.payment.beneficiary.infos

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactsRepositoryFacade
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.BeneficiaryJson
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * A member opens a saved beneficiary: its name, IBAN and BIC are listed, and deleting it (after
 * confirming) sends the deletion with its id to the server.
 */
@RunWith(RobolectricTestRunner::class)
class InfosBeneficiaryTest {
    private val server = MockWebServer()
    /**
     * Keyed by operation name, so a repeated operation keeps only its last body; guarded by
     * synchronized because the dispatcher writes from the server thread.
     */
    private val sent = mutableMapOf<String, JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Advances the main looper by 20 ms per pass rather than only running ready tasks, so delayed
     * work comes due; after ten seconds it returns quietly and the assertion that follows fails
     * instead.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun aMemberSeesABeneficiaryAndDeletesIt() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(sent) { sent[name] = body }
                return MockResponse().setBody("""{"data":{"deleteBeneficiary":{"errors":[]}}}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "token"
        koin.get<ContactsRepositoryFacade>().beneficiaries.value =
            listOf(BeneficiaryJson(iban = "FR1420041010050500013M02606", bic = "PSSTFRPP", id = "b1", fullName = "Anna Petit"))

        // The theme is set inside apply, before setup() creates the activity and inflates its
        // views.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(R.style.AppTheme_Light)
        }.setup().get()
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its navController can be read on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val navController = host.navController
        // A single fragment destination with the id R.id.beneficiary, so the fragment runs without
        // the app's navigation graph.
        val destination = navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)
            .createDestination().apply {
                id = R.id.beneficiary
                setClassName(InfosBeneficiaryFragment::class.java.name)
            }
        val graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        graph.addDestination(destination)
        graph.setStartDestination(destination.id)
        // The bundle becomes the start destination's arguments, which is how the fragment receives
        // b1 here.
        navController.setGraph(graph, bundleOf("ARGS_BENEFICIARY_ID" to "b1"))
        ShadowLooper.idleMainLooper()

        val fragment = host.childFragmentManager.primaryNavigationFragment as InfosBeneficiaryFragment
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.rvInfos)!!
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        // The cast throws if the state holds any step other than Screen.
        val screen = fragment.viewModel.stateLiveData.value!!.step as BeneficiaryInfosViewModel.State.Step.Screen
        assertEquals(listOf("Anna Petit", "FR1420041010050500013M02606", "PSSTFRPP"), listOf(screen.fullName, screen.iban, screen.bic))
        // A single adapter item, although the screen state holds three values.
        assertEquals(1, rows.adapter!!.itemCount)

        // Moves the clock that SystemClock reports forward by two seconds before the click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        fragment.requireView().findViewById<View>(R.id.kbuttonDelete)!!.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        waitFor { synchronized(sent) { sent.containsKey("Contact_DeleteBeneficiary") } }
        assertEquals("b1", sent["Contact_DeleteBeneficiary"]!!.getJSONObject("variables").getString("beneficiary_id"))
    }
}
