/*
 * Checks the teen's referral overview: a Referral is written straight into the referral
 * repository's store and a teen into the user repository, then the view model from the Koin graph
 * is polled until it reaches ReferralsStep, whose code, credits, friend rows and parent invite are
 * checked.
 */
package referral.teen.ui

import android.os.Looper
import app.referral.ReferralRepository
import app.referral.ui.ReferralOverviewViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Currency
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.referral.teen.data.Referral
import eu.ralnovik.android.referral.teen.data.ReferralUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: a teen opens the referral page: the code, the credits, the friends who joined and empty slots up to five. */
@RunWith(RobolectricTestRunner::class)
class TeenReferralViewModelTest {

    @Test
    fun theTeenSeesTheCodeCreditsAndFiveSlots() {
        val eur = Currency("Euro", "EUR", "€")
        val referral = Referral(
            code = "ANNA12",
            pendingCredit = Money(10.0, eur),
            totalCredit = Money(5.0, eur),
            firstReferrals = listOf(ReferralUser(id = "f1", firstName = "Leo", isValidated = true)),
        )
        // Stored before the view model is created, so its first read finds this referral.
        runBlocking { GlobalContext.get().get<ReferralRepository>().store.store(ResponseWrapper(referral)) }
        // Plain updateMe, with no wait for the file save.
        GlobalContext.get().get<MeRepository2>().updateMe(Me(id = "t1", type = Me.UserCategory.TEEN))
        val viewModel = GlobalContext.get().get<TeenReferralViewModel>()

        var step: TeenReferralViewModel.ReferralStep? = null
        val deadline = System.currentTimeMillis() + 10_000
        // Loops until the step is ReferralsStep or 10 s pass; the cast below fails if it never
        // came.
        while (step !is TeenReferralViewModel.ReferralStep.ReferralsStep && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            step = viewModel.stateLiveData.value?.step
        }

        val referrals = step as TeenReferralViewModel.ReferralStep.ReferralsStep
        assertEquals("ANNA12", referrals.code)
        // The credits come out as whole numbers: Money 10.0 becomes 10 and 5.0 becomes 5.
        assertEquals(10, referrals.pendingCredit)
        assertEquals(5, referrals.totalCredit)
        // One friend row plus four placeholders fill the five slots.
        assertEquals(5, referrals.referrals.size)
        // The validated friend gets the green check icon.
        assertEquals(R.drawable.ic_validate_green, (referrals.referrals[0] as ReferralOverviewViewModel.ReferredUser).referredUserStatusResId)
        // Slots from the second on are placeholders, as only one friend joined.
        assertTrue(referrals.referrals[1] is ReferralOverviewViewModel.ReferredPlaceHolder)
        // pending credit and no parent in the family yet: the teen can invite a parent
        assertTrue(referrals.canInviteParent)
    }
}
