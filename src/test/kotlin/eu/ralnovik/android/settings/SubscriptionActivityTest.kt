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
}
