/*
 * Serves three roles on one untyped `target`. It marks queued log events as dropped after too many
 * retries, forwards play-when-ready and playback state to player listeners, and applies a plan
 * chosen in another fragment to the plans view model.
 */
package app.passcode.callbacks

import android.database.Cursor
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.plans.Plan2
import app.plans2.PlansFragment
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.PlaybackInfo

class PlanSelectionResultListener(
    private val target: Any,
) : ListenerSet.Event<Any?>, SQLiteEventStore.Function<Any?, Any?>, FragmentResultListener {
    /**
     * Reads from the current cursor position to its end, recording each row as dropped with
     * MAX_RETRIES_REACHED, and always returns null.
     */
    override fun apply(cursor: Any?): Any? {
        val adapter = target as SQLiteEventStore
        val data = cursor as Cursor
        while (data.moveToNext()) {
            val messageId = data.getInt(0)
            val type = data.getString(1)
            adapter.recordLogEventDropped(messageId.toLong(), LogEventDropped.Reason.MAX_RETRIES_REACHED, type)
        }
        return null
    }

    override fun invoke(handlers: Any) {
        val handlerList = handlers as Player.Listener
        handlerList.onPlayerStateChanged((target as PlaybackInfo).playWhenReady, (target as PlaybackInfo).playbackState)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val fragment = target as PlansFragment
        // The string is null when the key is absent.
        val selectedPlan = result.getString("ARGS_NEW_SELECTED_PLAN")
        with(fragment.viewModel) {
            // The first entry whose id matches wins; a missing key or an unknown id throws instead
            // of keeping the previous selection.
            this.selectedPlan.value = Plan2.Type.entries.firstOrNull { it.id == selectedPlan }
                ?: throw IllegalArgumentException("The fragment didn't return anything")
        }
    }
}
