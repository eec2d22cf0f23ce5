/*
 * Pauses when a press starts and records its start time in the shared begin ref; on release, a
 * press under 500 ms calls onBack, a longer one calls onRestart.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

internal class StoryTouchListener2(
    private val onPause: () -> Unit,
    private val begin: Ref.LongRef,
    private val onBack: () -> Unit,
    private val onRestart: () -> Unit,
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onPause()
                begin.element = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP -> {
                val duration = System.currentTimeMillis() - begin.element
                if (duration < 500) {
                    onBack()
                } else {
                    onRestart()
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
