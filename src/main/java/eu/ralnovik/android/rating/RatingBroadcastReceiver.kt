/*
 * Opens the rating screen from a broadcast without forcing parent mode, adding
 * FLAG_ACTIVITY_NEW_TASK because the start does not come from an activity; a null context does
 * nothing.
 */
package eu.ralnovik.android.rating

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class RatingBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            val showKardApp = RatingActivity.RatingIntentFactory.createIntent(
                context,
                false
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(showKardApp)
        }
    }
}
