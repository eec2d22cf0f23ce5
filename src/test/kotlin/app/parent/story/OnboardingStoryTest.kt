/*
 * Shows the waiting-for-bank-account story flow in OnboardingActivity and checks its two stories
 * and the first story's share button. `openStories` points a Koin-provided OkHttpClient at a local
 * server through an HTTP proxy, so every request gets the same child profile with onboarding not
 * done. It loads the view models and helpers the flow needs, waits for the activity's first
 * fragment, and switches to the story flow. It returns the KStory view once it holds two stories.
 * Both tests call it on their own, and each test's server is shut down in `tearDown`.
 */
package app.parent.story

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowRepository
import app.di2.FlowType
import app.onboarding2.OnboardingDoubleEditFieldFragment
import app.util.InputValidator
import domain.cards.CardCustomizationUseCase
import domain.cards.OrderCardUseCase
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KStory
import eu.ralnovik.android.onboarding.OnboardingActivity
import java.net.InetSocketAddress
import java.net.Proxy
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import subscription.YearlyPlanProvider

/**
 * Job: a teen whose bank account is not open yet waits on two stories: the wait for their parent,
 * then the referral story; the first story's button shares the invite asking the parent to top up.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingStoryTest {
    /**
     * Started inside `openStories` on a random port; the proxy setup makes clients reach it
     * whatever host they ask for.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aWaitingTeenSeesTheWaitThenTheirReferralCode() {
        // Index order matters: the wait story comes first and the referral story second.
        val stories = openStories().stories
        assertEquals(R.string.story_waiting_parent_hint, stories[0].hint)
        assertEquals(R.string.story_referral_code_title, stories[1].title)
    }

    @Test
    fun theFirstStorysButtonSharesTheTopUpInvite() {
        val story = openStories()
        // Moves the main looper's clock on by one second, so work posted with a delay of up to
        // that long runs before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        story.findViewById<View>(R.id.btnContinue)!!.performClick()

        // The share is started through the application shadow, so the chooser is read there rather
        // than from the activity.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        // The chooser wraps the real share intent in EXTRA_INTENT; both `!!` fail the test if
        // either is missing.
        val invite = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text must equal the top-up invite string exactly.
        assertEquals(story.context.getString(R.string.onboarding_invite_parent_sms_topup), invite.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Opens the stories of a teen whose bank account is not open yet. */
    private fun openStories(): KStory {
        // Every request gets a CHILD with onboardingDone false and referral code "LEO42".
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                """{"data":{"me":{"id":"u2","type":"CHILD","onboardingDone":false,"referralCode":"LEO42","profile":{"firstName":"Leo"}}}}""",
            )
        }
        // `start()` with no port picks a free one; the proxy below uses whatever port was chosen.
        server.start()
        loadKoinModules(module {
            // Routing through the server as an HTTP proxy sends every request there, so the app's
            // base URL does not have to change.
            single<OkHttpClient> {
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
            // These definitions are loaded into the running Koin graph for the classes the
            // onboarding screens resolve.
            single { FlowRepository() }
            single<AnalyticsTracker> {
                object : AnalyticsTracker {
                    override fun setup(application: Application, localConfig: AppConfig) {}
                    override fun setUserProperty(userProperty: AnalyticsEventWrapper) {}
                    override fun logEvent2(event: AnalyticsEvent?) {}
                }
            }
            single { InputValidator(get()) }
            single { YearlyPlanProvider(get()) }
            // The two card use cases are built inline around a resolved dependency instead of
            // being looked up.
            viewModel { AccountViewModel(get(), OrderCardUseCase(get()), CardCustomizationUseCase(get()), get(), get(), get()) }
            viewModel { OnboardingFlowViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            viewModel { OnboardingStoryViewModel(get(), get(), get()) }
        })
        // `setup()` drives the activity to resumed.
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Waits until the activity's own first step is shown, so the next flow change is not
        // overtaken by it.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is OnboardingDoubleEditFieldFragment }

        // Replaces the current step with the waiting-for-bank-account story, moving forward.
        activity.showFlow(Flow(FlowType.CHILD_STORY_WAITING_BANK_ACCOUNT), OnboardingActivity.Direction.NEXT)
        val story = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer)?.view?.findViewById<KStory>(R.id.layoutStory) }
        // The stories arrive after loading, so this polls until both are present.
        waitFor { story()?.stories?.size == 2 }
        return story()!!
    }

    /**
     * Polls for up to 30 seconds, idling the main looper between checks. On timeout it returns
     * without failing, so the caller's `!!` or assertion reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
