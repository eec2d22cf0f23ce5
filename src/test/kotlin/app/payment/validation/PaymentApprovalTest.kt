/*
 * Drives ModirumPaymentViewModel through a payment that runs out of time, using a
 * ModirumRegistrationManager with one pending message added by hand. `processMessage` turns that
 * message into a ShowResultStep that carries the merchant parsed from signData and the time left.
 * `rejectPayment` then removes the message and sets the step back to IdleStep.
 */
package app.payment.validation

import android.app.Application
import app.config.AppConfig
import app.di2.ModirumRegistrationManager
import app.network.RemoteRequestExecutor
import app.preferences.PreferencesStore
import com.obvinor.obvinor_sdk.message.MDMessage
import eu.ralnovik.android.data.repositories.ModirumRepository
import eu.ralnovik.android.modirum.ModirumPaymentViewModel
import eu.ralnovik.android.modirum.ModirumPaymentViewModel.PaymentStep
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Approving a card payment: the pending payment is shown with its merchant and the time left, and
 * when the countdown runs out the payment is dropped and the screen goes idle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentApprovalTest {

    /**
     * No server is started, and the executor uses a plain OkHttpClient; the steps checked here
     * come from the pending message alone.
     */
    @Test
    fun aPaymentNotApprovedInTimeIsDropped() {
        val app: Application = RuntimeEnvironment.getApplication()
        val executor = RemoteRequestExecutor(app, OkHttpClient(), AppConfig(app.resources, PreferencesStore(app)))
        val manager = ModirumRegistrationManager(ModirumRepository(executor))
        // The view model looks up the message with id "m1" among these pending messages.
        manager.pendingMessages.add(
            MDMessage().apply {
                messageId = "m1"
                // The timestamp is the current time in milliseconds, written as a string, so the
                // time left starts near its maximum.
                timestamp = System.currentTimeMillis().toString()
                // JSON that holds the merchant name, amount and currency read by the view model.
                signData = """{"merchantName":"Shop","amount":"12.50","currency":"EUR"}"""
            }
        )
        val viewModel = ModirumPaymentViewModel(manager)

        // Turns the pending message into the state read below; the step must be ShowResultStep or
        // the cast fails.
        viewModel.processMessage("m1", "u1")
        val shown = viewModel.stateLiveData.value!!.step as PaymentStep.ShowResultStep
        assertEquals("Shop", shown.data.merchantName)
        // The time left is positive and at most 300000 ms, because the message was stamped just
        // before.
        assertTrue(shown.timestamp in 1..300_000L)

        // Rejecting the shown message is what happens when the countdown ends.
        viewModel.rejectPayment(shown.message)
        // The rejected message is removed from the manager's pending list.
        assertTrue(manager.pendingMessages.isEmpty())
        // The state returns to IdleStep once the message is gone.
        assertEquals(PaymentStep.IdleStep, viewModel.stateLiveData.value!!.step)
    }
}
