/*
 * Adds OnboardingSelectAmountFragment for the top-up card flow to a themed activity and takes the
 * flow view model from the activity. It then clicks the second amount button and continue, idling
 * the main looper after each step, and reads back the emitted flow event and the stored input.
 */
package onboarding.selectamount

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.address.OnboardingFlowViewModel
import app.di2.Flow
import app.di2.FlowType
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job: in the onboarding's top-up step a parent picks 20 € for the teen's first top-up and goes
 * on; the step goes to the flow view model with that amount.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingSelectAmountFragmentTest {

    @Test
    fun thePickedAmountIsAcceptedAsTheStepsValue() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = OnboardingSelectAmountFragment.newInstance(Flow(FlowType.PARENT_PAYWALL_TOPUP_CARD))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Taken from the activity, which is the instance where the assertions below expect the
        // step's results.
        val flowViewModel = activity.getViewModel<OnboardingFlowViewModel>()
        // Each call advances the main looper 200 ms and runs what falls due, so posted clicks and
        // observers settle.
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        idle()

        fragment.requireView().findViewById<TextView>(R.id.button_item_select_amount_2)!!.performClick()
        idle()
        fragment.requireView().findViewById<KButton>(R.id.kbutton_select_amount_continue)!!.performClick()
        idle()

        // The null-safe chain makes a missing event compare as null and fail.
        assertEquals(FlowType.PARENT_PAYWALL_TOPUP_CARD, flowViewModel.showFlowEvent.value?.value?.id)
        // The amount is stored as text, keyed by the flow type.
        assertEquals("20.0", flowViewModel.userInputs[FlowType.PARENT_PAYWALL_TOPUP_CARD])
    }
}
