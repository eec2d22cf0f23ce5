/*
 * Seeds the Koin MeRepository2 with an active subscriber and a family holding one teen, each with
 * a claim id, and waits up to five seconds for both to read back. It shows
 * InsuranceSettingsFragment inside a LegacyBottomSheetFragment, idles the main looper and taps the
 * validate button in the dialog's window. The started activity must be a VIEW of the partner claim
 * URL built from the teen's and the parent's claim ids.
 */
package app.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A subscriber opens the insurance settings and declares a claim: the partner's claim page opens for the family's member. */
@RunWith(RobolectricTestRunner::class)
class InsuranceClaimTest {

    @Test
    fun declaringAClaimOpensThePartnersClaimPage() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        // The parent's claimId B1 must end up as beneficiaryID in the claim URL.
        meRepository.updateMe(Me(id = "p1", claimId = "B1", subscription = Subscription(status = Subscription.SubscriptionStatus.ACTIVE)))
        // The teen's claimId C1 must end up as clientID.
        meRepository.updateFamily(Family(listOf(Memberships(Me(id = "kid", claimId = "C1"), type = Me.UserCategory.TEEN))))
        val cached = System.currentTimeMillis() + 5_000
        // The updates may not be readable at once, so the test polls every 10 ms until both getMe
        // and getFamily return values.
        while ((meRepository.getMe() == null || meRepository.getFamily() == null) && System.currentTimeMillis() < cached) Thread.sleep(10)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LegacyBottomSheetFragment(InsuranceSettingsFragment()).show(activity.supportFragmentManager, "insurance")
        // Idling commits the show transaction and creates the dialog.
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet's views live in the dialog's own window, so they are looked up there and not
        // in the activity.
        val sheet = (activity.supportFragmentManager.findFragmentByTag("insurance") as LegacyBottomSheetFragment).dialog!!.window!!.decorView
        sheet.findViewById<View>(R.id.buttonValidate)!!.performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://claims-partner.example/screenbreak/claim?clientID=C1&beneficiaryID=B1", opened.dataString)
    }
}
