package eu.ralnovik.android.topup.parent

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.topup.SubmitReasonAction
import eu.ralnovik.android.topup.TopupReasonFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import topup2.TopupViewModel

/**
 * A parent tops up a child from the parent home: ParentTopupActivity opens on the amount, 25 is
 * picked and confirmed, a reason is typed, and the recap shows the child with the saved input.
 * The API is a local server at the configured URL.
 */
@RunWith(RobolectricTestRunner::class)
class ParentTopupTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun <T> awaitMain(shown: () -> Any? = { null }, result: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return checkNotNull(result()) { "not reached; state: ${shown()}" }
    }

    @Test
    fun aParentTopupGoesFromTheAmountThroughTheReasonToTheRecap() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Constants_GetConstants" -> """{"constants":{"topupsEnabled":true,"minTopupsAmount":{"value":5}}}"""
                    "Family_GetFamily" -> """{"me":{"id":"p1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
                        {"type":"TEEN","member":{"id":"kid1","type":"TEEN","profile":{"firstName":"Lea"}}}]}}}"""
                    else -> """{"me":{"id":"p1","type":"PARENT","topupCards":[]}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "parent-token"
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(forceUpdate = true) }
        awaitMain { me.getNonParentMemberships().firstOrNull() }

        val activity = Robolectric.buildActivity(
            ParentTopupActivity::class.java,
            ParentTopupActivity.newIntent(RuntimeEnvironment.getApplication(), "kid1"),
        ).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_recurring_topup) as NavHostFragment
        val amount = awaitMain { host.childFragmentManager.primaryNavigationFragment as? ParentTopupAmountFragment }

        // The picker's 25 and the continue button.
        amount.viewModel.onOptionSelected("25")
        amount.viewModel.validate()
        val reason = awaitMain { host.childFragmentManager.primaryNavigationFragment as? TopupReasonFragment }
        reason.viewModel.updateReason("Cinema")
        SubmitReasonAction(reason)()

        val recap = awaitMain { host.childFragmentManager.primaryNavigationFragment as? ParentTopupRecapFragment }
        val screen = awaitMain({ recap.viewModel.viewState.value to me.getNonParentMemberships().size }) { (recap.viewModel.viewState.value?.step as? TopupViewModel.Step.ScreenStep)?.takeIf { !it.uiModel.fullName.isNullOrEmpty() } }
        assertEquals("Lea", screen.uiModel.fullName)
        val input = runBlocking { koin.get<TopupRepository2>().getTopupInput() }!!
        assertEquals(listOf("kid1", "25.0", "Cinema"), listOf(input.childId, input.amount.toString(), input.reason))
        // No saved card: the recap's card row offers to add one, so validating opens the card form.
        recap.viewModel.sendTopup()
        awaitMain { host.navController.currentDestination?.id?.takeIf { it == R.id.addTopupCardFragment } }
    }
}
