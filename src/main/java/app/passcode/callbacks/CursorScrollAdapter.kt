/*
 * Implements three unrelated callbacks on one untyped `target`, each casting it to the type its
 * role needs. It marks queued log events as dropped, forwards a playback value to player
 * listeners, and turns scroll changes into coroutines on a fragment.
 */
package app.passcode.callbacks

import android.database.Cursor
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.callero.listeners.RangeUpdateCoroutine
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment
import kotlinx.coroutines.launch
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.PlaybackInfo

class CursorScrollAdapter(
    private val target: Any,
) : ListenerSet.Event<Any?>, SQLiteEventStore.Function<Any?, Any?>, NestedScrollView.OnScrollChangeListener {
    /**
     * Reads from the cursor's current position to its end, records each row as dropped for
     * MESSAGE_TOO_OLD using column 0 widened to Long and column 1 as the type, and always returns
     * null.
     */
    override fun apply(cursor: Any?): Any? {
        val adapter = target as SQLiteEventStore
        val data = cursor as Cursor
        while (data.moveToNext()) {
            val messageId = data.getInt(0)
            val type = data.getString(1)
            adapter.recordLogEventDropped(messageId.toLong(), LogEventDropped.Reason.MESSAGE_TOO_OLD, type)
        }
        return null
    }

    override fun invoke(handlers: Any) {
        (handlers as Player.Listener).E((target as PlaybackInfo).f)
    }

    /**
     * Each scroll event launches a new coroutine tied to the fragment's lifecycle with the new and
     * old vertical offsets; horizontal offsets are ignored.
     */
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val fragment = target as SpendingLimitOverviewFragment
        fragment.lifecycleScope.launch(block = RangeUpdateCoroutine(fragment, scrollY, oldScrollY))
    }
}
