/*
 * Reacts to SMS Retriever broadcasts by pulling a six-character code out of a retrieved message
 * and handing it to the registered listener. SmsRetrieverStarter has to start the retriever client
 * first, or no broadcast arrives for the receiver to handle.
 */
package eu.ralnovik.android.signin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import listeners.SmsStartFailureListener
import logging.Logger

class SmsReceiver : BroadcastReceiver() {

    interface OtpListener {
        fun onOtpReceived(otp: String)
    }

    /**
     * With no listener set, a valid code is still logged but goes nowhere.
     */
    var otpListener: OtpListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            Logger.info("SMS Received")
            val extras = intent.extras ?: return
            // Missing extras, or a status that is not a Status, end handling without any callback.
            val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
            val statusCode = status.statusCode

            when (statusCode) {
                NO_STATUS -> {
                    val originalMessage = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    // The OTP is the first line of the text after the first ':'
                    val otp = originalMessage?.split(":")?.getOrNull(1)
                        ?.split("\n".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                        ?.getOrNull(0)?.trim()

                    // For a body "Code: 123456\nThanks", the split yields "123456", which passes
                    // this check. A code of any other length is dropped.
                    if (otp != null && otp.length == 6) {
                        otpListener?.onOtpReceived(otp)
                        Logger.info("OTP Received $otp")
                    }
                }

                // On a timeout the listener is never notified, and the caller gets no signal.
                CommonStatusCodes.TIMEOUT -> Logger.warn("OTP Timeout")
                else -> {}
            }
        }
    }

    object SmsRetrieverStarter {
        fun startListening(context: Context) {
            val client = SmsRetriever.getClient(context)
            val task = client.startSmsRetriever()
            task.addOnSuccessListener {
                Logger.info("Waiting for the OTP")
            }
            task.addOnFailureListener(SmsStartFailureListener())
        }
    }

    companion object {
        const val NO_STATUS = 0
    }
}
