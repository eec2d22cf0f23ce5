/*
 * Bridges an activity result to a settings fragment's success callback, and also forwards a cue
 * group to player listeners; `target` is cast differently for each role.
 */
package app.passcode.callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.cards.CardSettingsFragment
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet

class DealResultCallback(
    private val target: Any,
) : ListenerSet.Event<Any?>, ActivityResultCallback<Any?> {
    /**
     * Only RESULT_OK triggers onResultOk; cancelled or other codes are ignored without feedback.
     */
    override fun onActivityResult(result: Any?) {
        val fragment = target as CardSettingsFragment
        val r = result as ActivityResult
        if (r.resultCode == Activity.RESULT_OK) {
            fragment.onResultOk.invoke()
        }
    }

    override fun invoke(handlers: Any) {
        (handlers as Player.Listener).onCues(target as CueGroup)
    }
}
