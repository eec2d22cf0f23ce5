package eu.ralnovik.android.settings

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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    /**
     * Fault: the list shrank and only the new range was notified. The page redraws from the stored user each time
     * one is emitted; the user refreshed while the page is behind another screen reaches it when it comes back.
     */
    @Test
    fun theOptionsShrinkWhenTheRefreshedUserNoLongerOwnsTheSubscription() {
        val repository = GlobalContext.get().get<MeRepository2>()
        repository.updateMeStored(Me(id = "p1", type = Me.UserCategory.PARENT, subscription = Subscription(ownerId = "p1")))
        val controller = Robolectric.buildActivity(SubscriptionActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(4, controller.get().binding.optionsList.childCount)

        controller.pause().stop()
        repository.updateMeStored(Me(id = "p1", type = Me.UserCategory.PARENT, subscription = Subscription(ownerId = "p2")))
        controller.restart().resume() // restart() runs onStart too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // payment method section and row only
        assertEquals(2, controller.get().binding.optionsList.childCount)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
