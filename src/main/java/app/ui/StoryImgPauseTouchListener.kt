/*
 * Pauses on touch down, and on release a press under 500 ms is a tap, while a longer press calls
 * onRestart. A tap calls onFinish when storyImg is on its last story and isLastStory is false, and
 * calls onNext in every other case.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import eu.ralnovik.android.designsystem.KStoryImg
import kotlin.jvm.internal.Ref

class StoryImgPauseTouchListener(
    private val onPause: () -> Unit,
    private val begin: Ref.LongRef,
    private val storyImg: KStoryImg,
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
                // Written to the shared begin box so that the UP branch can measure how long the
                // press lasted.
                begin.element = System.currentTimeMillis()
            }

            MotionEvent.ACTION_UP -> {
                val time = System.currentTimeMillis() - begin.element
                if (time < TAP_TIMEOUT_MS) {
                    // With 3 stories and currentIndex 2, isLastStory false calls onFinish and
                    // isLastStory true calls onNext.
                    if (storyImg.currentIndex == (storyImg.stories.size - 1) && !isLastStory) {
                        onFinish()
                    } else {
                        onNext()
                    }
                } else {
                    onRestart()
                }
            }
        }
        // Actions other than DOWN and UP, including ACTION_CANCEL, are ignored, and no event is
        // consumed here.
        return false
    }
}
