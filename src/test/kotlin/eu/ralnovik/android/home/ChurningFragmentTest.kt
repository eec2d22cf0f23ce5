/*
 * Opens MainActivity, stores a teen and a family whose only member is a primary parent, and waits
 * until both can be read back. It then shows the NotPaying churning sheet over the activity and
 * checks the sheet's title and the share chooser its button starts.
 */
package eu.ralnovik.android.home

import android.content.Intent
import android.os.Looper
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A teen whose subscription is unpaid opens the subscription sheet and shares the ask-to-pay message. */
@RunWith(RobolectricTestRunner::class)
class ChurningFragmentTest {

    @Test
    fun unpaidTeenSeesTheSheetAndSharesTheMessage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val meRepository = GlobalContext.get().get<MeRepository2>()
        val teen = Me(id = "t1", type = Me.UserCategory.TEEN)
        // The family goes in before the teen, and the wait below needs both of them.
        meRepository.updateFamily(Family(memberships = listOf(Memberships(member = Me(id = "p1", type = Me.UserCategory.PARENT), primary = true, type = Me.UserCategory.PARENT))))
        meRepository.updateMe(teen)
        val deadline = System.currentTimeMillis() + 10_000
        // This waits up to 10 s, comparing with equals, for this teen and a non-null family; past
        // the deadline the test goes on and fails at its assertions rather than hanging.
        while ((meRepository.getMe() != teen || meRepository.getFamily() == null) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val sheet = ChurningFragment.newInstance(ChurningFragment.Type.Reason.NotPaying)
        sheet.show(activity.supportFragmentManager, sheet.fragmentTag)
        // Idling runs the transaction queued by show, so the sheet's binding exists on the next
        // line.
        shadowOf(Looper.getMainLooper()).idle()

        val binding = sheet.binding!!
        assertEquals(activity.getString(R.string.user_not_paying_title_teen), binding.labelText.text.toString())
        // The button ignores taps in the first second (its click throttle).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.actionButton.performClick()
        // The chooser is started through the main looper, so it appears only after this idle.
        shadowOf(Looper.getMainLooper()).idle()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the shared intent in EXTRA_INTENT, and that inner intent carries the
        // teen's message text.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(R.string.user_not_paying_msg_teen), shared.getStringExtra(Intent.EXTRA_TEXT))
    }
}
