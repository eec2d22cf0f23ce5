package eu.ralnovik.android.onboarding

import android.app.Application
import android.os.Looper
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.di2.AccountViewModel
import app.di2.FlowRepository
import app.onboarding2.OnboardingDoubleEditFieldFragment
import app.util.InputValidator
import domain.cards.CardCustomizationUseCase
import domain.cards.OrderCardUseCase
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KTextInputEditText
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import subscription.YearlyPlanProvider

/**
 * Job: a new user creates their account. The onboarding loads the user from the API (a local
 * server at the configured URL) and opens the first step: a parent is asked their first name,
 * filled in with the one the account already holds.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aNewParentIsFirstAskedTheirFirstName() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val query = JSONObject(request.body.readUtf8()).getString("query")
                val me = when (query.substringAfter(' ').substringBefore(' ').substringBefore('(')) {
                    "Me_GetMe" -> """{"id":"u1","type":"PARENT","onboardingDone":false}"""
                    "Profile_GetProfile" -> """{"profile":{"firstName":"Ana"}}"""
                    else -> "{}"
                }
                return MockResponse().setBody("""{"data":{"me":$me}}""")
            }
        }
        server.start()
        loadKoinModules(module {
            single<OkHttpClient> {
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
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
            viewModel { AccountViewModel(get(), OrderCardUseCase(get()), CardCustomizationUseCase(get()), get(), get(), get()) }
            viewModel { OnboardingFlowViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        })

        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // the user and the profile load on background threads: wait until the step shows the name
        val firstName = {
            (activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as? OnboardingDoubleEditFieldFragment)
                ?.view?.findViewById<KTextInputEditText>(R.id.edTop)?.text
        }
        val end = System.currentTimeMillis() + 30_000
        while (firstName() != "Ana" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val step = activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as OnboardingDoubleEditFieldFragment
        assertEquals("Ana", step.requireView().findViewById<KTextInputEditText>(R.id.edTop)?.text)
    }
}
