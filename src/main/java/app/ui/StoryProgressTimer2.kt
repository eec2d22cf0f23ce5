/*
 * Counts down one story's duration on storyImg, advancing the tab progress on each tick and
 * choosing what follows when the countdown ends. On finish it moves to the next story, wraps to
 * the first when loop is set, or stops and calls onFinish after the last story. When it moves on,
 * it marks playback stopped and posts a StoryResumeRunnable2 that calls start2 300 ms later.
 */
package app.ui

import binding.ProgressBinding
import eu.ralnovik.android.designsystem.KStoryImg
import kotlin.jvm.internal.Ref

class StoryProgressTimer2(
    private val duration: Long,
    private val storyImg: KStoryImg,
    private val progressCounter: Ref.IntRef,
    private val loop: Boolean,
    private val onFinish: () -> Unit,
    interval: Long,
) : PreciseCountdownTimer(duration, interval) {
    override fun onFinish() {
        when {
            storyImg.currentIndex == (storyImg.stories.size - 1) -> {
                if (loop) {
                    // The reset task receives the last index, read before currentIndex is set to 0
                    // on the next line; e.g. with 3 stories it resets index 2.
                    storyImg.postDelayed(ProgressResetTask(storyImg, storyImg.currentIndex), 100L)
                    storyImg.currentIndex = 0
                } else {
                    // Without loop this is the final exit: playback is marked stopped and no
                    // resume is posted.
                    storyImg.isRunning = false
                    onFinish.invoke()
                    return
                }
            }

            else -> {
                storyImg.currentIndex++
            }
        }
        storyImg.isRunning = false
        // loop is passed through as the runnable's isPaused argument.
        storyImg.postDelayed(StoryResumeRunnable2(duration, storyImg, onFinish, loop), 300L)
    }

    override fun onTick(millisUntilFinished: Long) {
        val view =
            storyImg.binding
                ?.tabs
                ?.getTabAt(storyImg.currentIndex)
                ?.customView
        if (view != null) {
            // The binding and the shared counter box are posted to the tab view, and the counter
            // grows by one for each tick that finds a tab view.
            view.post(ProgressSetRunnable(ProgressBinding.bind(view), progressCounter))
            progressCounter.element++
        }
    }
}
