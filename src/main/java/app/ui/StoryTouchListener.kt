/*
 * Touch handling for a KStory: touch down pauses and stores the press time in the shared begin
 * box, and release decides what to do from how long the press lasted. A press under 500 ms is a
 * tap. A tap on the last story with isLastStory false calls onFinish, any other tap calls onNext,
 * and a longer press calls onRestart.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import eu.ralnovik.android.designsystem.KStory
import kotlin.jvm.internal.Ref

internal class StoryTouchListener(
    private val onPause: () -> Unit,
    private val begin: Ref.LongRef,
    private val story: KStory,
    private val isLastStory: Boolean,
    private val onFinish: () -> Unit,
    private val onNext: () -> Unit,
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
                begin.element = System.currentTimeMillis()
            }

            MotionEvent.ACTION_UP -> {
                // E.g. down at 2000 ms and up at 2450 ms gives 450, a tap; 500 ms or more counts
                // as a hold.
                val time = System.currentTimeMillis() - begin.element
                if (time < TAP_TIMEOUT_MS) {
                    when {
                        story.currentIndex == (story.stories.size - 1) && !isLastStory -> {
                            onFinish()
                        }

                        else -> {
                            onNext()
                        }
                    }
                } else {
                    onRestart()
                }
            }
        }
        // No event is consumed here, so UP only arrives if the view itself consumes the DOWN.
        return false
    }
}
