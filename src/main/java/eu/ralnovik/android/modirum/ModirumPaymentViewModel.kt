/*
 * Drives the payment approval screen: processMessage finds a pending message by id, fetching it
 * through the registration manager when it is absent, and maps it to a PaymentStep in State.
 * Expired messages are removed and lead to IdleStep, while live ones are parsed and shown with
 * their remaining time. rejectPayment removes a message and resets the step to IdleStep.
 */
package eu.ralnovik.android.modirum

import com.google.gson.Gson
import com.obvinor.obvinor_sdk.message.MDMessage
import app.di2.ModirumRegistrationManager
import app.di2.StateViewModel
import eu.ralnovik.android.data.models.PaymentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date

class ModirumPaymentViewModel(private val modirumManager: ModirumRegistrationManager) :
    StateViewModel<ModirumPaymentViewModel.State>() {

    private val state = State()

    override fun createInitialState(): State {
        return state
    }

    fun processMessage(messageId: String, userId: String) {
        val message = modirumManager.pendingMessages.find { it.messageId == messageId }
        if (message == null) {
            // InitialStep shows while the fetch runs. The callback then re-enters processMessage
            // on the main dispatcher, which takes the found branch if the message is still
            // pending, or settles on IdleStep when the id is still not pending.
            updateState { it.copy(step = PaymentStep.InitialStep) }
            modirumManager.fetchMessages(messageId, userId) {
                val pendingMessage = modirumManager.pendingMessages.find { it.messageId == messageId }
                if (pendingMessage != null) {
                    launch(Dispatchers.Main) {
                        processMessage(pendingMessage.messageId, userId)
                    }
                } else {
                    updateState { it.copy(step = PaymentStep.IdleStep) }
                }
            }
        } else {
            // A message stays valid for five minutes after its timestamp
            val expirationTimestamp = message.timestamp.toLong() + 300000L
            // This is the time left in milliseconds. With a timestamp of 1,000,000 and now at
            // 1,250,000, expiry is 1,300,000 and 50,000 ms remain, which ShowResultStep receives
            // as its timestamp. A negative value means the message has expired.
            val expirationTime = expirationTimestamp - System.currentTimeMillis()
            if (expirationTime < 0) {
                modirumManager.removeMessage(message)
                updateState { it.copy(step = PaymentStep.IdleStep) }
            } else {

                // Unwanted escaped values
                val signDataClear = message.signData.replace("\"/&gt;", "")

                // Process message.signData
                val details = Gson().fromJson(
                    signDataClear,
                    PaymentData::class.java
                )

                // Format timestamp
                val df = DateFormat.getDateTimeInstance(
                    DateFormat.SHORT,
                    DateFormat.SHORT
                )
                // DateFormat with SHORT styles uses the default locale, so the shown date follows
                // device settings. It formats the message time, not the expiry.
                val formattedDate = df.format(Date(message.timestamp.toLong()))

                updateState {
                    it.copy(
                        step = PaymentStep.ShowResultStep(
                            message = message,
                            data = details,
                            timestamp = expirationTime,
                            date = formattedDate
                        )
                    )
                }
            }
        }
    }


    val manager: ModirumRegistrationManager get() = modirumManager

    /**
     * The approval time ran out: the message is dropped and the screen goes back to IdleStep.
     */
    fun rejectPayment(message: MDMessage) {
        modirumManager.removeMessage(message)
        updateState(ResetStepLambda)
    }

    sealed class PaymentStep {
        object InitialStep : PaymentStep()

        class ShowResultStep(
            val message: MDMessage,
            val data: PaymentData,
            val timestamp: Long,
            val date: String,
        ) : PaymentStep()

        object IdleStep : PaymentStep()
    }

    data class State(
        val step: PaymentStep = PaymentStep.InitialStep,
    )
}
