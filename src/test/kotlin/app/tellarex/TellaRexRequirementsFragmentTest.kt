/*
 * Covers both modes of TellaRexRequirementsFragment, chosen by the ARGS_IS_PARENT argument, with
 * the family and user set in the Koin MeRepository2. In teen mode it waits for three rows and
 * checks each step's validity and text, advances the clock one second and taps the button. It then
 * checks the chooser's share text. In parent mode the same tap must dismiss the sheet without
 * starting any activity. Both tests poll through waitFor, which drains the main looper.
 */
package app.tellarex

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testing.updateFamilyStored
import testing.updateMeStored

/**
 * Job: a teen opens their reward's requirements sheet, as the teen home does: it lists the parent's
 * invitation (done, the parent is onboarded), the first top-up and the parent's identity check; the
 * button shares a reminder for the parent (two steps open: the second template).
 */
@RunWith(RobolectricTestRunner::class)
class TellaRexRequirementsFragmentTest {

    @Test
    fun aTeenSeesWhatTheirRewardStillWaitsOn() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        // One primary parent with onboardingDone true makes the invitation step Valid.
        meRepository.updateFamilyStored(Family(listOf(Memberships(Me(id = "p1", type = Me.UserCategory.PARENT, onboardingDone = true), primary = true, type = Me.UserCategory.PARENT))))
        meRepository.updateMeStored(Me(id = "t1", type = Me.UserCategory.TEEN))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // false selects the teen mode, which lists the three requirement rows.
        val sheet = TellaRexRequirementsFragment().apply { arguments = bundleOf("ARGS_IS_PARENT" to false) }
        sheet.show(activity.supportFragmentManager, "TellaRexStepsFragment")
        // Re-reads the adapter on each call, because the sheet's view only exists after the show
        // transaction runs.
        val rows = { sheet.view?.findViewById<RecyclerView>(R.id.rv_reward_steps)?.adapter as? RewardStepsAdapter }
        waitFor { rows()?.currentList?.size == 3 }

        val steps = rows()!!.currentList
        assertEquals(ValidationResult.Valid(R.color.white, R.string.child_reward_requirement_item_parent_invited), steps[0])
        assertEquals(ValidationResult.NotValid(R.color.white, R.string.child_reward_requirement_item_first_topup), steps[1])
        assertEquals(ValidationResult.NotValid(R.color.white, R.string.child_reward_requirement_item_kyc_parent), steps[2])
        // In teen mode the button shows the requirement label.
        assertEquals(activity.getString(R.string.child_reward_requirement_button), sheet.requireView().requireViewById<TextView>(R.id.kbutton_reward_steps).text.toString())

        // the button takes one tap a second: the clock moves past the first second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        sheet.requireView().requireViewById<View>(R.id.kbutton_reward_steps).performClick()
        // peekNextStartedActivity leaves the intent in place, so the next line can still consume
        // it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent, which carries the reminder text.
        val reminder = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The template gets the reward (empty here) and the configured welcome link.
        assertEquals(activity.getString(R.string.child_reward_requirement_button_sms_template_2, "", "https://open.app.example/welcome"), reminder.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aParentsButtonClosesTheSheet() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        // Here the user is the parent, and is also the family's primary parent.
        meRepository.updateFamily(Family(listOf(Memberships(Me(id = "p1", type = Me.UserCategory.PARENT, onboardingDone = true), primary = true, type = Me.UserCategory.PARENT))))
        meRepository.updateMe(Me(id = "p1", type = Me.UserCategory.PARENT, onboardingDone = true))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // true selects parent mode, where the button closes the sheet.
        val sheet = TellaRexRequirementsFragment().apply { arguments = bundleOf("ARGS_IS_PARENT" to true) }
        sheet.show(activity.supportFragmentManager, "TellaRexStepsFragment")
        // Any non-empty list shows that the sheet has bound its rows.
        waitFor { (sheet.view?.findViewById<RecyclerView>(R.id.rv_reward_steps)?.adapter as? RewardStepsAdapter)?.currentList?.isNotEmpty() == true }

        // The same one-second advance as in the teen test, before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        sheet.requireView().requireViewById<View>(R.id.kbutton_reward_steps).performClick()
        // Dismissing removes the fragment, so its tag no longer resolves.
        waitFor { activity.supportFragmentManager.findFragmentByTag("TellaRexStepsFragment") == null }
        assertNull(activity.supportFragmentManager.findFragmentByTag("TellaRexStepsFragment"))
        // Parent mode shares nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Polls done for up to ten seconds, draining the main looper and sleeping 20 ms each round. It
     * returns quietly on timeout and leaves the assertions to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
