package eu.ralnovik.android.topup

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A parent adds a debit card for top-ups: the form checks the card before anything is sent, and a
 * card number whose check digit is wrong ends on the red error dialog,
 * with the submit button enabled only once a three-digit CVV is typed.
 */
@RunWith(RobolectricTestRunner::class)
class AddTopupCardTest {

    @Test
    fun aRefusedCardShowsTheErrorAndSendsNothing() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AddTopupCardFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = mutableListOf<DialogContent>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { GlobalContext.get().get<FeedbackEventBus>().events.collect { shown += it } }
        val form = app.binding.TextInputFormBinding.bind(fragment.requireView())
        form.thirdInput.text = "4242424242424241"
        form.secondInput.text = "12/30"
        assertFalse(form.submitButton.isEnabled)
        form.firstInput.text = "123"
        fragment.updateSubmitButton()
        assertEquals(true, form.submitButton.isEnabled)

        fragment.validateAndSubmit()
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()

        assertEquals(
            listOf(DialogContent.Message.ErrorRed("Invalid card number")),
            shown,
        )
    }

    /** A card added for the subscription first shows the one-euro notice; backing out of it frees the button. */
    @Test
    fun cancellingTheOneEuroNoticeLetsTheParentRetry() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AddTopupCardFragment.newInstance(isSubscription = true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val form = app.binding.TextInputFormBinding.bind(fragment.requireView())
        form.thirdInput.text = "4242424242424242"
        form.secondInput.text = "12/30"
        form.firstInput.text = "123"
        form.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(form.submitButton.loading)
    }
}
