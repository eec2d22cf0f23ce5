/*
 * Turns a Google Pay task result into an action on its TopupGPayActivity. On success the payment
 * token is read from the payment data's JSON and passed to TopupGPayTokenAction in the view
 * model's scope. A parse failure or an error status becomes an error effect sent through the view
 * model, and a cancel finishes the activity. PlayerEventsDispatcher forwards a list of cues to a
 * player listener.
 */
package app.passcode.callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.contract.ApiTaskResult
import eu.ralnovik.android.R
import eu.ralnovik.android.topup.gpay.TopupGPayActivity
import eu.ralnovik.android.topup.gpay.TopupGPayPresenter
import app.googlepay.wallet.TopupGPayTokenAction
import app.ui.text3.TextFactory
import kotlinx.coroutines.launch
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.common.util.ListenerSet
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Handles the Google Pay task result on a TopupGPayActivity (the role ActivityResultDispatcher had
 * for any `kind` but 1).
 */
class TopupGPayResultCallback(private val payload: TopupGPayActivity) : ActivityResultCallback<ApiTaskResult<PaymentData>> {
    override fun onActivityResult(result: ApiTaskResult<PaymentData>) {
        val activity = payload
        val taskResult = result as ApiTaskResult<*>
        // 0: success, 1 and 8: error, 16: cancelled
        when (taskResult.status.statusCode) {
            0 -> {
                // If a success carries no payment data, nothing happens: no effect is sent and the
                // activity stays open.
                val paymentData = taskResult.result as PaymentData?
                if (paymentData != null) {
                    val viewModel = activity.viewModel
                    val json = paymentData.toJson()
                    try {
                        // The token is read from paymentMethodData.tokenizationData.token; a
                        // missing key or malformed JSON throws JSONException, which the catch
                        // below turns into the parsing error.
                        val token = JSONObject(json).getJSONObject("paymentMethodData")
                            .getJSONObject("tokenizationData").getString("token")
                        viewModel.viewModelScope.launch { TopupGPayTokenAction(viewModel, token)() }
                    } catch (e: JSONException) {
                        viewModel.sendEvent(
                            TopupGPayPresenter.TopupEffect.Error(TextFactory.resourceTextNoArgs(R.string.gpay_api_parsing_error)),
                        )
                        Timber.e(e)
                    }
                }
            }
            1, 8 -> {
                val viewModel = activity.viewModel
                val status = taskResult.status
                // The status code goes into the message as text, so code 8 shows as "8".
                viewModel.sendEvent(
                    TopupGPayPresenter.TopupEffect.Error(
                        TextFactory.resourceTextWithArgs(R.string.gpay_api_unknown_error, status.statusCode.toString()),
                    ),
                )
            }
            // Any status code not listed matches no branch and is ignored.
            16 -> activity.finish()
        }
    }
}

/** Sends the events to a player listener (the listener-event role ActivityResultDispatcher had). */
class PlayerEventsDispatcher(private val payload: Any) : ListenerSet.Event<Any?> {
    override fun invoke(handlers: Any) {
        // Both casts throw ClassCastException on the wrong types, but the list cast is unchecked,
        // so a non-Cue element fails only when the listener reads it.
        val events = payload as List<*>
        handlers as Player.Listener
        handlers.onCues(events as List<Cue>)
    }
}
