package callbacks

import android.app.Activity
import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.extensions.shareText
import eu.ralnovik.android.blocking.SubscriptionCancelledViewModel

/**
 * Carries out the side effects a screen's view model sends to its [activity]: a message to send
 * opens the system share sheet with its text.
 */
class EventHandler(private val activity: Activity) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(value: StateViewModel.UiEvent) {
        when (value) {
            is SubscriptionCancelledViewModel.SideEffect.SendString -> activity.shareText(value.message.getPlainText(activity))
            else -> Unit
        }
    }
}
