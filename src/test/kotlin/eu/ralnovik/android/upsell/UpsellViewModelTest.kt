/*
 * Builds UpsellViewModel by hand around CardsTestServer, with a stub theme and a no-op analytics
 * tracker, and checks the teen path. @Config swaps in a plain Application, so only these
 * hand-built dependencies are used. Responses are queued in the order the view model asks for
 * them: the upsell plan first, then, once the screen is shown, the ask-upgrade answer.
 */
package eu.ralnovik.android.upsell

import android.app.Application
import android.os.Looper
import android.view.ContextThemeWrapper
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.cards2.CardsTestServer
import app.config.AppConfig
import app.feedback.FeedbackEventBus
import app.theme.ThemeMode
import app.theme.ThemeUseCase
import app.theme2.AppTheme
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.designsystem.KButton
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pr.SubscriptionUseCase

/**
 * A teen opens the upsell offer: the plan the server offers fills the screen, and the teen's
 * button asks the parent for the upgrade, then the confirmation opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpsellViewModelTest {
    private val api = CardsTestServer()

    @After
    fun tearDown() = api.server.shutdown()

    @Test
    fun aTeenAsksTheirParentForTheOfferedPlan() {
        // Seeding the me cache makes the user a TEEN without a me request, so the queue only needs
        // the plan.
        api.meRepository.localDataSource.meCache.state.value = Me(id = "kid", type = Me.UserCategory.TEEN)
        // The feature has a light and a dark colour. With the stub theme reporting LIGHT, the
        // screen is expected to show #FF0000.
        api.server.enqueue(MockResponse().setBody(
            """{"data":{"me":{"subscription":{"upsellPlan":{"__typename":"BasicPlan","id":"comfort","shortName":"Comfort",
            "upsellReason":"save more","periodUnit":"month","price":{"value":4.99},
            "features":[{"title":"Insurance","image":"i.png","backgroundColor":{"light":"#FF0000","dark":"#00FF00"}}]}}}}}"""))
        val remote = SubscriptionRepository(api.executor)
        val viewModel = UpsellViewModel(
            SubscriptionRepository2(remote, SubscriptionHolder()), SubscriptionUseCase(remote), api.meRepository,
            object : ThemeUseCase {
                // Any ThemeMode will do here; getCurrentTheme and observeTheme both report LIGHT.
                override fun getThemePreference() = ThemeMode.values().first()
                override fun getCurrentTheme() = AppTheme.LIGHT
                override fun observeTheme() = flowOf(AppTheme.LIGHT)
            },
            null, false, FeedbackEventBus(),
            object : AnalyticsTracker {
                override fun setup(application: Application, localConfig: AppConfig) = Unit
                override fun setUserProperty(userProperty: AnalyticsEventWrapper) = Unit
                override fun logEvent2(event: AnalyticsEvent?) = Unit
            },
        )

        // waitUntil returns silently on timeout, and the cast on the next line then fails.
        waitUntil { viewModel.stateLiveData.value?.step is UpsellViewModel.UpsellStep.Screen }
        val screen = viewModel.stateLiveData.value!!.step as UpsellViewModel.UpsellStep.Screen
        // For a teen, the button text is the one asking the parent rather than subscribing.
        assertEquals(UiText.ResourceText(R.string.upsell_screen_button_teen), screen.buttonUiText)
        assertEquals(listOf("#FF0000"), screen.features.map { it.background })

        // Queued only now, after the plan answer was consumed, so the click's request receives it.
        api.server.enqueue(MockResponse().setBody("""{"data":{"askPlanUpgrade":{"errors":[]}}}"""))
        // KButton is built with a themed context and passed as the clicked view.
        screen.onButtonClick(KButton(ContextThemeWrapper(api.app, R.style.AppTheme_Light)))
        waitUntil { viewModel.eventLiveData.value != null }

        // Both operation names are looked for in the query text that api.sentBody() returns.
        assertTrue(api.sentBody().getString("query").contains("Subscription_GetUpsellPlan"))
        assertTrue(api.sentBody().getString("query").contains("Subscription_AskPlanUpgrade"))
        assertEquals(UpsellViewModel.UpsellAction.OpenAskSendDialog, viewModel.eventLiveData.value!!.content)
    }

    /**
     * Polls done for up to 5 seconds, running due main-looper tasks and sleeping 10 ms between
     * checks; it returns without failing on timeout.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
