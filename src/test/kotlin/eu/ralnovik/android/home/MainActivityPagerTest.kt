package eu.ralnovik.android.home

import android.os.Looper
import app.home.HomeUiModel
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import eu.ralnovik.android.recurring.RecurringTopupDetailsActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import testing.GraphDoc
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

/** The teen home opens on its pager's first page, the home screen, with the four tabs' pages behind it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityPagerTest {

    @Test
    fun teenHomeShowsTheHomePage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(4, activity.pager.adapter!!.itemCount)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("f0") is HomeFragment)
    }

    /** The home page draws the signed-in teen's balance under its header, with the no-card prompt below. */
    @Test
    fun teenHomeShowsTheBalance() {
        val me = GlobalContext.get().get<MeRepository2>()
        me.updateMe(Me(id = "t1", type = Me.UserCategory.TEEN, bankAccount = BankAccount(balance = Money(42.5))))
        repeat(100) { if (me.getMe() == null) Thread.sleep(50) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val home = activity.supportFragmentManager.findFragmentByTag("f0") as HomeFragment
        val model: HomeUiModel = (home.viewModel.stateLiveData.value!!.content as HomeViewModel2.HomeContent.Loaded).data
        assertTrue(model.header.amount, model.header.amount.contains("42"))
        assertTrue(model.items.single() is HomeSection.Empty)
    }

    /** The home's Google Pay effect opens the activation sheet over the home page. */
    @Test
    fun googlePayEffectOpensTheActivationSheet() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.findFragmentByTag("f0") as HomeFragment

        home.viewModel.emit(HomeViewModel.HomeEffect.OpenGPayActivation)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(home.childFragmentManager.findFragmentByTag("GooglePayActivationFragment") != null)
    }

    /** A screen asking the flow controller for a tab (the home page's open-cards effect asks for tab 1) moves the home to it. */
    @Test
    fun flowControllerTabRequestSelectsTheTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        runBlocking { MainActivity.flowController(controller.get()).selectTab(1) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, controller.get().pager.currentItem)
        assertEquals(1, controller.get().tabLayout.selectedTabPosition)
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    /** Tapping an upcoming payment opens the teen's recurring top-up details. */
    @Test
    fun recurringPaymentEffectOpensItsDetails() {
        GlobalContext.get().get<MeRepository2>().updateMe(Me(id = "t1", type = Me.UserCategory.TEEN))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val home = activity.supportFragmentManager.findFragmentByTag("f0") as HomeFragment

        home.viewModel.emit(HomeViewModel2.HomeState.OpenRecurringPaymentEffect("rp1"))
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RecurringTopupDetailsActivity::class.java.name, started.component?.className)
        assertEquals("rp1", started.getStringExtra("EXTRA_TOPUP_ID"))
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    /** A page's refresh request (the home page asks on each resume) reloads the user from the server. */
    @Test
    fun flowControllerRefreshReloadsTheUser() {
        val operations = LinkedBlockingQueue<String>()
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                operations += Regex("(?:query|mutation) (\\w+)").find(JSONObject(body).getString("query"))!!.groupValues[1]
                return MockResponse().setBody(GraphDoc.answer(body, """{"me":{"id":"t2","type":"TEEN"}}"""))
            }
        }
        server.start(8765)
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            // The home page's own resume reloads the user too: its queries go through, and their answers are read, first.
            do shadowOf(Looper.getMainLooper()).idle() while (operations.poll(1, TimeUnit.SECONDS) != null)
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { MainActivity.flowController(controller.get()).refresh(true) }
            // The home reads the refresh once its own reload is done: the main looper runs while the queries are awaited.
            assertTrue(generateSequence { shadowOf(Looper.getMainLooper()).idle(); operations.poll(100, TimeUnit.MILLISECONDS) ?: "" }.take(100).any { it == "Me_GetMe" })
            controller.pause().stop().destroy()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        } finally { server.shutdown() }
    }

    /** The home's open-cards effect moves the home to its cards tab. */
    @Test
    fun openCardsTabEffectSelectsTheCardsTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get().supportFragmentManager.findFragmentByTag("f0") as HomeFragment

        home.viewModel.emit(HomeViewModel.HomeEffect.OpenCardsTab)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, controller.get().pager.currentItem)
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }
}
