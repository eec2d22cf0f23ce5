/*
 * Implements activity-result, fragment-result and value callbacks on one target, casting it each
 * time, to reload a transaction list, pass a chosen day to a card screen or deliver a forwarded
 * result.
 */
package app.passcode.callbacks

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.transactions3.ListTransactionFragment
import events.ViewCallbacks
import player.ForwardedResult
import player.PlayerEvents
import topup2.BaseCardFragment

class ResultForwarder(val target: Any) : ViewCallbacks.ValueCallback<Any>,
    ActivityResultCallback<ActivityResult>, FragmentResultListener {
    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as ListTransactionFragment
        // The list reloads only on RESULT_OK, so cancelled or other result codes leave it as it
        // is.
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.viewModel.reload()
        }
    }

    override fun onFragmentResult(key: String, bundle: Bundle) {
        val fragment = target as BaseCardFragment
        // Absent keys read as 0 through Bundle.getInt.
        val type = bundle.getInt("type")
        val day = bundle.getInt("day")
        fragment.viewModel.onDaySelected(type, day)
    }

    override fun invoke(value: Any) {
        (value as PlayerEvents.ResultReceiver).onResult(target as ForwardedResult)
    }
}
