package app.onboarding2

import app.address.AddressModificationViewModel
import app.address.OnboardingFlowViewModel
import app.di2.FlowType
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.homeParent.HomeFlowActivity
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The teen's card order: the shipping-address step that HomeFlowActivity opens sends the confirmed address to the API. */
@RunWith(RobolectricTestRunner::class)
class ShippingAddressStepTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** Opens the teen's shipping-address step as HomeFlowActivity does and confirms an address, as its sheet's button does. */
    private fun confirmAddress(answer: String): ComposeStepFragment {
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = MockResponse().setBody(answer)
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        val intent = HomeFlowActivity.createIntent(RuntimeEnvironment.getApplication(), FlowType.ORDER_CARD_TEEN_SHIPPING_ADDRESS)
        val activity = Robolectric.buildActivity(HomeFlowActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val step = activity.supportFragmentManager.findFragmentById(R.id.fragment) as ComposeStepFragment
        val viewModel = delegate(step, "stepViewModel") as AddressModificationViewModel
        viewModel.registerAddress(Address(street = "12 rue des Lilas", city = "Paris", zipcode = "75011", careOf = "Lea Martin"))
        viewModel.onNextAction()
        return step
    }

    private fun delegate(step: ComposeStepFragment, name: String): Any? =
        (ComposeStepFragment::class.java.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(step) as Lazy<*>).value

    @Test
    fun theConfirmedAddressReachesTheServer() {
        confirmAddress("""{"data":{"me":{"id":"teen1","type":"TEEN"}}}""")

        val end = System.currentTimeMillis() + 10000
        var sent: JSONObject? = null
        while (sent == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            val request = server.takeRequest(10, TimeUnit.MILLISECONDS) ?: continue
            val body = JSONObject(request.body.readUtf8())
            if (body.optJSONObject("variables")?.has("address") == true) sent = body
        }
        val address = sent!!.getJSONObject("variables").get("address").toString()
        assertTrue(address, address.contains("12 rue des Lilas") && address.contains("75011"))
    }

    @Test
    fun anAddressTheServerRefusesDoesNotMoveOn() {
        val step = confirmAddress("""{"data":null,"errors":[{"message":"address refused"}]}""")
        val session = delegate(step, "sessionViewModel") as OnboardingFlowViewModel

        val end = System.currentTimeMillis() + 10000
        while (session.errorsLiveData.value == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertNotNull(session.errorsLiveData.value)
        assertNull(session.validatedFlowLiveData.value)
    }

    /** A card address that passes the shipping check: the user's continue opens the confirmation sheet, whose button sends it (no address-issue sheet). */
    @Test
    fun aValidAddressContinuesThroughTheConfirmationSheet() {
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = MockResponse().setBody("""{"data":{}}""")
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        val valid = Address("Lea", "Martin", "12 rue des Lilas", "12 rue des Lilas", city = "Paris", country = "FR", zipcode = "75011", careOf = "Lea Martin")
        runBlocking { GlobalContext.get().get<CardRepository2>().localDataSource.cardCache.store(Card(deliveryAddress = valid)) }
        val intent = HomeFlowActivity.createIntent(RuntimeEnvironment.getApplication(), FlowType.ORDER_CARD_TEEN_SHIPPING_ADDRESS)
        val controller = Robolectric.buildActivity(HomeFlowActivity::class.java, intent).setup()
        val looper = shadowOf(Looper.getMainLooper())
        val label = controller.get().getString(R.string.address_recap_cta)
        var sent: String? = null
        val end = System.currentTimeMillis() + 15_000
        while (sent == null && System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(1100))
            Thread.sleep(50)
            // The newest window's button: the step's continue, then the confirmation sheet's over it.
            val button = windows().mapNotNull { root -> clickable(root).firstOrNull { label in texts(it) && SemanticsProperties.Disabled !in it.config } }.lastOrNull()
            button?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
            val body = server.takeRequest(10, TimeUnit.MILLISECONDS)?.body?.readUtf8() ?: continue
            JSONObject(body).optJSONObject("variables")?.opt("address")?.let { sent = it.toString() }
        }
        val step = controller.get().supportFragmentManager.findFragmentById(R.id.fragment) as ComposeStepFragment
        val issueSheets = step.childFragmentManager.fragments.filterIsInstance<SettingsFragment>()
        controller.pause().stop().destroy()
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(sent.toString(), sent!!.contains("75011"))
        assertTrue(issueSheets.isEmpty())
    }

    private fun windows(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        return views.mapNotNull { composeRoot(it as View)?.semanticsOwner?.unmergedRootSemanticsNode }
    }

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun clickable(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { SemanticsActions.OnClick in it.config }) + node.children.flatMap { clickable(it) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
