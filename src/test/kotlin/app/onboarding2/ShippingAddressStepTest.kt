package app.onboarding2

import app.address.AddressModificationViewModel
import app.address.OnboardingFlowViewModel
import app.di2.FlowType
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.homeParent.HomeFlowActivity
import java.util.concurrent.TimeUnit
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
}
