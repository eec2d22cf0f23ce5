/*
 * Exercises the benefits step of the account-closing flow through the app's Koin graph. Each test
 * seeds MeRepository2 with a parent and a family and saves a closing reason on RibViewModel, then
 * reads what the benefits step shows and where closing leads. The first test runs the real
 * OffboardingActivity and navigates to the benefits destination, while the second polls
 * BenefitsViewModel directly. The order is seed, save the reason, then open the screen or fetch
 * the view model, because what the step lists follows the reason saved before it. Background work
 * is waited on by polling the paused Robolectric main looper with real sleeps, capped at ten
 * seconds.
 */
package eu.ralnovik.android.offboarding.benefits

import android.os.Looper
import app.rib.OffboardingInfo
import app.rib.RibViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.benefits.BenefitsViewModel.State.Step.Screen
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import eu.ralnovik.android.offboarding.OffboardingActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * The benefits step of closing an account: the reason picked before sets what the screen lists, and
 * a parent whose family has an adult member goes on to the adult-in-family step when closing.
 */
@RunWith(RobolectricTestRunner::class)
class OffboardingBenefitsJobTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own server, and the
     * shutdown in tearDown frees the fixed port before the next test starts it again.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theBenefitsScreenListsWhatTheReasonLosesAndClosingGoesToTheChecklist() {
        // Answers every request with the same body holding an empty me object; the data the
        // assertions depend on is seeded through the repository below.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"data":{"me":{}}}""")
        }
        // Nothing in this test points a client at the server through a proxy, so it listens on a
        // fixed port, which must be free when each test starts.
        server.start(8765)
        val koin = GlobalContext.get()
        val meRepository = koin.get<MeRepository2>()
        meRepository.updateMe(Me(id = "p1", type = Me.UserCategory.PARENT))
        meRepository.updateFamily(Family(memberships = listOf(Memberships(Me(id = "p1"), primary = true, type = Me.UserCategory.PARENT))))
        // Saved before the activity is built, so the benefits step loads with NO_LONGER_NEEDED,
        // which is why the not-used subtitle is expected below.
        koin.get<RibViewModel>().saveReason(OffboardingInfo.NO_LONGER_NEEDED)
        val controller = Robolectric.buildActivity(OffboardingActivity::class.java).setup()
        val activity = controller.get()
        val mainLooper = shadowOf(Looper.getMainLooper())
        mainLooper.idle()
        val navController = activity.binding.fragmentcontainerviewNavHost.findNavController()
        navController.navigate(R.id.destination_offboarding_benefits)
        val list = { activity.findViewById<RecyclerView>(R.id.rvBenefits) }
        // Polls until the condition holds or ten seconds of real time pass. Each round runs 20 ms
        // of the paused main looper and sleeps 20 ms so work on other threads can finish. It never
        // throws on timeout, so a timeout shows up only as the failed assertion that follows.
        fun waitFor(until: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!until() && System.currentTimeMillis() < deadline) {
                mainLooper.idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
        }
        // Four rows is the list expected for this reason; the assertion right after repeats the
        // check so a timeout fails the test.
        waitFor { (list()?.childCount ?: 0) == 4 }

        assertEquals(4, list()!!.childCount)
        assertEquals(activity.getString(R.string.offboarding_benefits_subtitle_not_used), activity.findViewById<TextView>(R.id.tvSubtitle)!!.text.toString())
        // Under the paused looper Robolectric's clock does not move by itself, so it is pushed
        // forward two seconds before the click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        activity.findViewById<android.view.View>(R.id.kbutton_negative)!!.performClick()
        // This family has no adult membership, so closing leads to the checklist rather than to
        // the adult step reached in the second test.
        waitFor { navController.currentDestination?.id == R.id.destination_offboarding_checkbox }

        assertEquals(R.id.destination_offboarding_checkbox, navController.currentDestination?.id)
        // Tears the activity down and runs 100 ms of the looper, so work posted during teardown
        // runs inside this test.
        controller.pause().stop().destroy()
        mainLooper.idleFor(Duration.ofMillis(100))
    }

    @Test
    fun theReasonSetsTheBenefitsAndAFamilyWithAnAdultGoesToTheAdultStep() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"data":{"me":{}}}""")
        }
        server.start(8765)
        val koin = GlobalContext.get()
        val meRepository = koin.get<MeRepository2>()
        meRepository.updateMe(Me(id = "p1", type = Me.UserCategory.PARENT))
        meRepository.updateFamily(Family(memberships = listOf(
            Memberships(Me(id = "p1"), primary = true, type = Me.UserCategory.PARENT),
            Memberships(Me(id = "a1", type = Me.UserCategory.ADULT), type = Me.UserCategory.ADULT))))
        // closing reads the user and family from the cache, which updateMe/updateFamily fill on an IO thread
        repeat(200) { if (meRepository.getMe() == null || meRepository.getFamily() == null) Thread.sleep(50) }
        // Saved only once the cache holds both user and family. SWITCHING_BANK selects the
        // switch-bank subtitle and puts the teen-card perk first.
        koin.get<RibViewModel>().saveReason(OffboardingInfo.SWITCHING_BANK)
        // Fetched from Koin after the reason is saved, so it loads against SWITCHING_BANK.
        val viewModel = koin.get<BenefitsViewModel>()

        val mainLooper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to ten seconds for the step to become a Screen, draining the main looper each
        // round; until then the step may be null or a loading step.
        while (viewModel.stateLiveData.value?.step !is Screen && System.currentTimeMillis() < deadline) {
            mainLooper.idle()
            Thread.sleep(20)
        }
        val screen = viewModel.stateLiveData.value!!.step as Screen
        assertEquals(R.string.offboarding_benefits_subtitle_switch_bank, screen.subtitleRes)
        assertEquals(BenefitItem.Perk(R.string.offboarding_benefits_benef_teen_card), screen.benefitsList.first())

        // Because the family holds an adult membership, closing emits AdultInFamily as an event,
        // and idle() delivers it to eventLiveData before the check.
        screen.onCloseAccountClick()
        mainLooper.idle()

        assertEquals(BenefitsViewModel.BenefitType.AdultInFamily, viewModel.eventLiveData.value?.content)
    }
}
