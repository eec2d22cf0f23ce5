package eu.ralnovik.android.settings

import android.app.Activity
import android.os.Looper
import android.view.View
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Currency
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.NextBilling
import eu.ralnovik.android.data.models.Plan
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import testing.updateMeStored

/** Job: the parent who pays opens the subscription page: the plan, its next billing, the payment method and the manage row. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {

    @Test
    fun theOwnerSeesThePlanItsNextBillingAndCanManageIt() {
        val subscription = Subscription(
            ownerId = "p1",
            plan = Plan(name = "Kard"),
            nextBilling = NextBilling(date = "2027-01-01T00:00:00Z", amount = Money(9.99, Currency("Euro", "EUR", "€"))),
        )
        GlobalContext.get().get<MeRepository2>().updateMeStored(Me(id = "p1", type = Me.UserCategory.PARENT, subscription = subscription))

        val intent = SubscriptionActivity.SubscriptionLauncher.createIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.subscription_plan_name, "Kard"), activity.binding.subscriptionTitle.text.toString())
        assertEquals(View.VISIBLE, activity.binding.subscriptionNextBilling.visibility)
        assertEquals(View.GONE, activity.binding.subscriptionSuspendedLayout.visibility)
        // payment method section and row, then the owner's options section and manage row
        assertEquals(4, activity.optionsAdapter.items.size)
    }

    /** Fault: the list shrank (the refreshed user no longer owns the subscription) and only the new range was notified. */
    @Test
    fun theOptionsShrinkWhenTheRefreshedUserNoLongerOwnsTheSubscription() {
        val server = MockWebServer()
        repeat(4) { server.enqueue(MockResponse().setBody("""{"data":{"me":{"id":"p1","type":"PARENT","subscription":{"ownerId":"p2","status":"ACTIVE"}}}}""")) }
        server.start(8765)
        val repository = GlobalContext.get().get<MeRepository2>()
        repository.updateMeStored(Me(id = "p1", type = Me.UserCategory.PARENT, subscription = Subscription(ownerId = "p1")))
        val controller = Robolectric.buildActivity(SubscriptionActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(4, activity.binding.optionsList.childCount)

        // the owner picks the payment card; the card list's return refreshes the user
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        activity.binding.optionsList.getChildAt(1).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        val deadline = System.currentTimeMillis() + 10_000
        while (repository.getMe()?.subscription?.ownerId != "p2" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // payment method section and row only
        assertEquals(2, activity.binding.optionsList.childCount)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.shutdown()
    }
}
