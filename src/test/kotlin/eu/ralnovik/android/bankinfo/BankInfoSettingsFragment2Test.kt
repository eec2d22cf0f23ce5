/*
 * Shows a parent's view of a child's bank details. The testing helpers write a family with a teen
 * member and the signed-in parent to the injected user repository. The second settings fragment
 * receives the child's id as an argument and is added to a bare themed activity. The main looper
 * is advanced until the IBAN view has text, and then the IBAN, BIC and holder views are compared
 * with the child's data.
 */
package eu.ralnovik.android.bankinfo

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.appcompat.widget.AppCompatTextView
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testing.updateFamilyStored
import testing.updateMeStored

/** A parent opens a child's bank details from the child's page: the child's account holder, IBAN and BIC show. */
@RunWith(RobolectricTestRunner::class)
class BankInfoSettingsFragment2Test {

    @Test
    fun theChildsBankDetailsShow() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        val lea = Profile(id = "kid", firstName = "Lea", lastName = "Martin")
        val child = Me(id = "kid", type = Me.UserCategory.TEEN, profile = lea,
            bankAccount = BankAccount(iban = "FR76 3000\n6000 0112", bic = "KARDFRPP", user = lea))
        // The child is reached through the family, not as the signed-in user, who is the parent
        // stored next.
        meRepository.updateFamilyStored(Family(listOf(Memberships(member = child, type = Me.UserCategory.TEEN))))
        meRepository.updateMeStored(Me(id = "parent", type = Me.UserCategory.PARENT))

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = BankInfoSettingsFragment2().apply {
            // This id must match the family member's id for the fragment to find the child.
            arguments = bundleOf(BankInfoSettingsFragment2.EXTRA_CHILD_ID to "kid")
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val iban = fragment.requireView().findViewById<AppCompatTextView>(R.id.textIban)!!
        val deadline = System.currentTimeMillis() + 5_000
        // Waits up to five seconds; each pass advances the looper clock by 20 ms and sleeps 10 ms.
        while (iban.text.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // The stored IBAN contains a line break, and the view shows a space in its place.
        assertEquals("FR76 3000 6000 0112", iban.text.toString())
        assertEquals("KARDFRPP", fragment.requireView().findViewById<AppCompatTextView>(R.id.textBic)!!.text.toString())
        assertEquals("Lea Martin", fragment.requireView().findViewById<AppCompatTextView>(R.id.textAccountHolder)!!.text.toString())
    }
}
