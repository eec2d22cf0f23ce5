/*
 * Builds a CouponViewModel against the shared CardsTestServer fixture with a teen already signed
 * in. It then drains the main looper so the view model's start-up work finishes, and checks the
 * first screen it settles on. The analytics tracker is an inline object whose methods do nothing,
 * so the test observes only the view model's state.
 */
package app.cardinfo

import android.app.Application
import android.os.Looper
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.cards2.CardsTestServer
import app.config.AppConfig
import app.ui.text.UiText
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Cards are short: a teen who orders a card is offered three free months with the virtual card
 * only, in the teen's informal wording.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardShortageTest {
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        // Stops the fixture's mock web server after each test, so the next test's fixture starts
        // from a fresh server.
        api.server.shutdown()
    }

    @Test
    fun aTeenIsOfferedThreeFreeMonthsWithTheVirtualCard() {
        // Writes the teen straight into the in-memory me cache. This must happen before the view
        // model is built, so that it reads a teen rather than an empty cache.
        api.meRepository.localDataSource.meCache.state.value =
            Me(id = "kid", type = Me.UserCategory.TEEN, profile = Profile(id = "kid", firstName = "Lea", lastName = "Martin"))
        val tracker = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) {}
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) {}
            override fun logEvent2(event: AnalyticsEvent?) {}
        }
        val viewModel = CouponViewModel(
            false, api.meRepository, api.cardRepository,
            SubscriptionRepository2(SubscriptionRepository(api.executor), SubscriptionHolder()), tracker
        )
        // Runs every task queued on the main looper, so the state LiveData holds the settled step
        // rather than an intermediate one.
        shadowOf(Looper.getMainLooper()).idle()

        // The !! fails the test if no state was posted, and the cast fails it if the view model is
        // on any step other than a Screen.
        val step = viewModel.stateLiveData.value!!.step as CouponViewModel.Step.Screen
        assertFalse(step.isParent)
        assertEquals("Utilise uniquement ta carte virtuelle = 3 mois gratuits", (step.title as UiText.DynamicString).value)
    }
}
