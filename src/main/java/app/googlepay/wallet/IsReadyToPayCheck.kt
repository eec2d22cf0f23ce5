/*
 * Asks Google Pay whether the device can pay with the app's card method, turning the
 * callback-based Task API into a suspending call. isReadyToPay builds the request JSON, sends it
 * through the client's PaymentsClient, and IsReadyToPayListener resumes the coroutine with the
 * task's Boolean or fails it with the ApiException.
 */
package app.googlepay.wallet

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import logging.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONException

class IsReadyToPayCheck (private val client: GooglePayClient) {

    suspend fun isReadyToPay(): Boolean = suspendCancellableCoroutine { continuation ->

        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an OnCompleteListener to be triggered when the result of the call is known.
        val isReadyToPayJson = try {
            // put returns the same object, so the request is baseRequest itself with
            // allowedPaymentMethods set to a one-element array holding the card method.
            GooglePayRequests.baseRequest
                .put("allowedPaymentMethods", JSONArray().put(GooglePayRequests.createCardPaymentMethod()))
        } catch (e: JSONException){
            // A JSON failure yields null, which makes the elvis fail the coroutine.
            null
        } ?: continuation.resumeWithException(Exception("Error creating JSON request"))

        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
        val task = client.paymentsClient.isReadyToPay(request)
        task.addOnCompleteListener(IsReadyToPayListener(continuation))
    }
    private class IsReadyToPayListener(val continuation: Continuation<Boolean>) : OnCompleteListener<Boolean> {
        override fun onComplete(completedTask: Task<Boolean>) {
            try {
                // getResult rethrows a failed task's ApiException, and only a non-null result
                // resumes the continuation.
                completedTask.getResult(ApiException::class.java)?.let(continuation::resume)
            } catch (exception: ApiException) {
                Logger2.d("GooglePay", "isReadyToPay failed", exception)
                continuation.resumeWithException(exception)
            }
        }
    }

}
