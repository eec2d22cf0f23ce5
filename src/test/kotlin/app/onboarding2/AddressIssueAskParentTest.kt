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
import app.address.AddressModificationViewModel
import app.di2.FlowType
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.HomeFlowActivity
import java.time.Duration
import java.util.concurrent.TimeUnit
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

/** The teen's address-issue sheet, opened from the shipping-address step of HomeFlowActivity: "ask parent" sends the request. */
@RunWith(RobolectricTestRunner::class)
class AddressIssueAskParentTest {
    private val server = MockWebServer()
    private val asks = java.util.concurrent.CopyOnWriteArrayList<String>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** Opens the sheet as the step does on its confirm action, taps the teen's ask-parent button; the sheet's state after the answer. */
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
        val intent = HomeFlowActivity.createIntent(RuntimeEnvironment.getApplication(), FlowType.ORDER_CARD_TEEN_SHIPPING_ADDRESS)
        val controller = Robolectric.buildActivity(HomeFlowActivity::class.java, intent).setup()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val step = controller.get().supportFragmentManager.findFragmentById(R.id.fragment) as ComposeStepFragment
        val stepViewModel = (ComposeStepFragment::class.java.getDeclaredField("stepViewModel\$delegate")
            .apply { isAccessible = true }.get(step) as Lazy<*>).value as AddressModificationViewModel
        stepViewModel.navigate(AddressModificationViewModel.ViewAction.Confirm)

        val label = controller.get().getString(R.string.address_issue_parent_cta)
        var sheet: SettingsFragment? = null
        var tapped = false
        val end = System.currentTimeMillis() + 10_000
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
