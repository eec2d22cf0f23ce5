package callbacks

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.extensions.shareText
import eu.ralnovik.android.blocking.ReactivationSuccessActivity
import eu.ralnovik.android.blocking.SubscriptionCancelledViewModel
import eu.ralnovik.android.topup.teen.ChildTopupActivity

/**
 * Carries out the side effects a screen's view model sends to its [activity]: a message to send
 * opens the system share sheet with its text; the top-up flow opens the own account's top-up
 * (ChildTopupActivity), whose completion (RESULT_OK) runs the flow's callback and shows the
 * reactivation screen.
 */
class EventHandler(private val activity: ComponentActivity) : Observer<StateViewModel.UiEvent> {

    private var topupCallback: (() -> Unit)? = null

    private val topupLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            topupCallback?.invoke()
            activity.startActivity(Intent(activity, ReactivationSuccessActivity::class.java))
        }
    }

    override fun onChanged(value: StateViewModel.UiEvent) {
        when (value) {
            is SubscriptionCancelledViewModel.SideEffect.SendString -> activity.shareText(value.message.getPlainText(activity))
            is SubscriptionCancelledViewModel.SideEffect.OpenTopupFlow -> {
                topupCallback = value.topupCallback
                topupLauncher.launch(Intent(activity, ChildTopupActivity::class.java))
            }
            else -> Unit
        }
    }
}
