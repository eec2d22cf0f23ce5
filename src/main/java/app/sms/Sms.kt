package app.sms

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens the SMS composer with [message] as its body and no recipient; nothing happens when no app
 * handles smsto:.
 */
fun sendSMS(activity: Activity, message: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", message)
    if (intent.resolveActivity(activity.packageManager) != null) {
        activity.startActivity(intent)
    }
}
