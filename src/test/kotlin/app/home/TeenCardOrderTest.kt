package app.home

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.address.AddressModificationViewModel
import app.di2.FlowType
import app.onboarding2.ComposeStepFragment
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.HomeFlowActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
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

/**
 * Job 23: the teen home's order prompt opens HomeFlowActivity on ORDER_CARD_TEEN_INTRO (HomeStateObserver); the
 * teen goes through the intro, the shipping address, the colour, the card's name, the card's preview (the constants
 * say the cards are numberless: AddressIssueConfirmationFragment at 131), the PIN and the recap, and the card is
 * ordered (Card_OrderCard) after the address and the colour were sent.
 */
@RunWith(RobolectricTestRunner::class)
class TeenCardOrderTest {
    private val server = MockWebServer()
    private val sent = mutableListOf<JSONObject>()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aTeenOrdersACardFromTheHomesPrompt() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val op = Regex("(?:query|mutation) (\\w+)").find(body.getString("query"))!!.groupValues[1]
                synchronized(sent) { sent += body.put("op", op) }
                return MockResponse().setBody(when (op) {
                    "Constants_GetConstants" -> """{"data":{"constants":{"featureFlags":{"numberlessCards":true}}}}"""
                    "Me_GetMe" -> """{"data":{"me":{"id":"t1","type":"TEEN","profile":{"firstName":"Lea","lastName":"Martin"}}}}"""
                    "Me_UpdateShippingAddress" -> """{"data":{"updateShippingAddress":{"errors":[]}}}"""
                    "Card_CustomizeCard" -> """{"data":{"customizeCard":{"errors":[]}}}"""
                    "Card_OrderCard" -> """{"data":{"orderCard":{"card":{"__typename":"PhysicalCard","id":"c1"},"errors":[]}}}"""
                    else -> """{"data":null}"""
                })
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        runBlocking { GlobalContext.get().get<MeRepository2>().refreshMe(true) }
        val controller = Robolectric.buildActivity(HomeFlowActivity::class.java,
            HomeFlowActivity.createIntent(RuntimeEnvironment.getApplication(), FlowType.ORDER_CARD_TEEN_INTRO)).setup()
        val activity = controller.get()
        fun <T : Fragment> step(type: Class<T>): T { waitFor { type.isInstance(activity.supportFragmentManager.findFragmentById(R.id.fragment)) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            return type.cast(activity.supportFragmentManager.findFragmentById(R.id.fragment)) }

        step(app.cardorder.CardOrderIntroFragment::class.java).requireView().findViewById<View>(R.id.btnContinue)!!.performClick()
        // The address form and its confirmation sheet hand the typed address to the step's view model.
        val address = step(ComposeStepFragment::class.java).let { ComposeStepFragment::class.java.getDeclaredField("stepViewModel\$delegate")
            .apply { isAccessible = true }.get(it) as Lazy<*> }.value as AddressModificationViewModel
        address.registerAddress(Address(street = "12 rue des Lilas", city = "Paris", zipcode = "75011", careOf = "Lea Martin"))
        address.onNextAction()
        step(app.onboarding2.CustomizeColorFragment::class.java).requireView().let {
            it.findViewById<ViewPager2>(R.id.cardColorViewPager)!!.setCurrentItem(2, false) // black, silver, pink
            it.findViewById<View>(R.id.buttonValidate)!!.performClick()
        }
        step(app.onboarding2.OnboardingCustomizeCardFragment::class.java).requireView().let {
            it.findViewById<EditText>(R.id.editCardName)!!.setText("LEA")
            it.findViewById<View>(R.id.buttonValidate)!!.performClick()
        }
        val preview = step(app.onboarding2.AddressIssueConfirmationFragment::class.java).viewModel.stateLiveData.value!!.step
        (preview as app.onboarding2.NumberlessInfoViewModel.ScreenStep.Screen).model.btnModel.onClick!!() // its Continue
        val pin = step(app.onboarding2.SetupCodeFragment::class.java).requireView().findViewById<CustomKeyboardView>(R.id.keyboard)!!.binding
        repeat(2) { listOf(pin.key1, pin.key3, pin.key7, pin.key9).forEach { it.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) } }
        step(app.ui4.OnboardingRecapFragment::class.java).requireView().findViewById<View>(R.id.btnContinue)!!.performClick()
        waitFor { activity.isFinishing }
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val ops = synchronized(sent) { sent.toList() }
        fun variables(op: String) = ops.last { it.getString("op") == op }.getJSONObject("variables")
        assertEquals("12 rue des Lilas", variables("Me_UpdateShippingAddress").getJSONObject("address").getString("street"))
        assertEquals("PINK" to false, variables("Card_CustomizeCard").let { it.getString("color") to it.getBoolean("checkOnly") })
        assertEquals("PhysicalCard", variables("Card_OrderCard").getString("cardType"))
        assertTrue(ops.indexOfLast { it.getString("op") == "Card_CustomizeCard" } < ops.indexOfFirst { it.getString("op") == "Card_OrderCard" })
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
