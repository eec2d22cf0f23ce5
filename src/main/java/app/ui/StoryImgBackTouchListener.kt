/*
 * Pauses on touch down. On release, a press under 500 ms counts as a tap and calls onBack, and a
 * longer press calls onRestart.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class StoryImgBackTouchListener(
    private val onPause: () -> Unit,
    private val begin: Ref.LongRef,
    private val onBack: () -> Unit,
    private val onRestart: () -> Unit,
) : View.OnTouchListener {
    private companion object {
        const val TAP_TIMEOUT_MS = 500L
    }

    override fun onTouch(
        v: View,
        event: MotionEvent,
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onPause()
                // begin is a shared mutable box, so the press time written here is what the UP
                // branch and any other holder of the box read.
                begin.element = System.currentTimeMillis()
            }

            MotionEvent.ACTION_UP -> {
                val time = System.currentTimeMillis() - begin.element
                // E.g. down at 1000 ms and up at 1300 ms gives 300, a tap; exactly 500 ms counts
                // as a hold.
                if (time < TAP_TIMEOUT_MS) {
                    onBack()
                } else {
                    onRestart()
                }
            }
        }
        // The event is not consumed; the UP only reaches this listener if the view itself consumes
        // the DOWN.
        return false
    }
}
