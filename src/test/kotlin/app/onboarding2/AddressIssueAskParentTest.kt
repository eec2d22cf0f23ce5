package app.onboarding2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di2.FlowType
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.HomeFlowActivity
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The teen's address-issue sheet, opened by the continue of HomeFlowActivity's shipping-address step on a flagged address: "ask parent" sends the request. */
@RunWith(RobolectricTestRunner::class)
class AddressIssueAskParentTest {
    private val server = MockWebServer()
    private val asks = java.util.concurrent.CopyOnWriteArrayList<String>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** Taps the step's continue on a card address without care-of and with a 4-digit zipcode, then the sheet's ask-parent button; the sheet's state after the answer. */
    private fun askParent(answer: String): AddressIssueConfirmationViewModel.State? {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                if ("askAddressVerification" in body) asks += body
                return MockResponse().setBody(if ("askAddressVerification" in body) answer else """{"data":{}}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "teen", type = Me.UserCategory.TEEN))
        val stored = System.currentTimeMillis() + 5_000
        while (meRepository.getMe() == null && System.currentTimeMillis() < stored) Thread.sleep(10)
        val flagged = Address("Lea", "Martin", "12 rue des Lilas", "12 rue des Lilas", city = "Paris", country = "FR", zipcode = "7501")
        runBlocking { GlobalContext.get().get<CardRepository2>().localDataSource.cardCache.store(Card(deliveryAddress = flagged)) }
        val intent = HomeFlowActivity.createIntent(RuntimeEnvironment.getApplication(), FlowType.ORDER_CARD_TEEN_SHIPPING_ADDRESS)
        // Frames come with the clock: the step's continue shows its loader (an endless animation) once tapped.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val controller = Robolectric.buildActivity(HomeFlowActivity::class.java, intent).setup()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val step = controller.get().supportFragmentManager.findFragmentById(R.id.fragment) as ComposeStepFragment
        val next = controller.get().getString(R.string.address_recap_cta)
        var continued = false
        val counted = System.currentTimeMillis() + 30_000
        while (!continued && System.currentTimeMillis() < counted) {
            looper.idleFor(Duration.ofMillis(1100))
            Thread.sleep(50)
            val root = (findComposeView(step.view)?.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
            val button = clickable(root).firstOrNull { next in texts(it) && SemanticsProperties.Disabled !in it.config }
            continued = button?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true
        }

        val label = controller.get().getString(R.string.address_issue_parent_cta)
        var sheet: SettingsFragment? = null
        var tapped = false
        val end = System.currentTimeMillis() + 30_000
        while (asks.isEmpty() && System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(1100))
            Thread.sleep(10)
            sheet = step.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().firstOrNull()
            val root = findComposeView(sheet?.dialog?.window?.decorView)?.let { (it.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode }
            val button = root?.let { clickable(it).firstOrNull { node -> label in texts(node) } }
            if (!tapped && button != null) tapped = button.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true
            server.takeRequest(10, TimeUnit.MILLISECONDS)
        }
        val answered = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < answered && sheet?.viewModel?.stateLiveData?.value?.showSuccessDialog != true) {
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        val state = sheet?.viewModel?.stateLiveData?.value
        controller.pause().stop().destroy()
        looper.idleFor(Duration.ofMillis(100))
        return state
    }

    @Test
    fun theTeenAsksTheParentAndSeesTheNotice() {
        val state = askParent("""{"data":{"askAddressVerification":{"errors":[]}}}""")
        assertEquals(1, asks.size)
        assertTrue(asks.single(), "mutation Card_AskAddressVerification" in asks.single())
        assertTrue(state!!.showSuccessDialog)
        assertTrue((state.step as AddressIssueConfirmationViewModel.Step.ScreenTeen).model.zipcode.onError)
    }

    @Test
    fun aRefusedAskShowsNoNotice() {
        val state = askParent("""{"data":{"askAddressVerification":{"errors":[{"message":"no parent"}]}}}""")
        assertEquals(1, asks.size)
        assertTrue(state!!.step is AddressIssueConfirmationViewModel.Step.ScreenTeen)
        assertTrue(!state.showSuccessDialog)
    }

    private fun findComposeView(view: View?): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }

    private fun clickable(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { SemanticsActions.OnClick in it.config }) + node.children.flatMap { clickable(it) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
