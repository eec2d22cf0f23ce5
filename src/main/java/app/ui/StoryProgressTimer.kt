/*
 * Drives story tabs from a PreciseCountdownTimer. Each tick posts a progress update for the
 * current tab. Each finish advances currentIndex and schedules a fresh countdown through
 * StoryResumeRunnable. At the last story it either wraps to index 0 or calls the finish callback
 * and stops.
 */
package app.ui

import com.google.android.material.progressindicator.LinearProgressIndicator
import eu.ralnovik.android.designsystem.KStory
import binding.ProgressBinding
import kotlin.jvm.internal.Ref

public class StoryProgressTimer(
    private val duration: Long,
    private val story: KStory,
    private val indexRef: Ref.IntRef,
    private val loop: Boolean,
    private val onFinish: Function0<Unit>,
    period: Long
) : PreciseCountdownTimer(duration, period) {
    override fun onFinish() {
        // decide next story index and reset
        if (story.currentIndex == story.stories.size - 1) {
            // For example, with three stories, finishing index 2 while looping posts a reset of
            // tab 2 after 100 ms and moves to index 0.
            if (loop) {
                // Captured before currentIndex is reset to 0, so the delayed reset targets the tab
                // that just finished.
                val finishedIndex = story.currentIndex
                story.postDelayed(TabProgressResetRunnable(story, finishedIndex), 100)
                story.currentIndex = 0
            } else {
                onFinish.invoke()
                return
            }
        } else {
            story.currentIndex++
        }

        // The countdown is restarted 300 ms later unless the last entry finished without looping.
        story.paused = false
        // restart the countdown for the current story
        story.postDelayed(StoryResumeRunnable(story, onFinish, duration, loop), 300)
    }

    override fun onTick(millisUntilFinished: Long) {
        // Only acts when the current tab has a custom view; a view that is not a
        // LinearProgressIndicator throws at the cast.
        story.views?.tabs?.getTabAt(story.currentIndex)?.customView
            ?.let { it as LinearProgressIndicator }
            ?.let { view ->
                val binding = ProgressBinding(view)
                view.post(ProgressSetRunnable(binding, indexRef))
                // The counter is shared with the posted ProgressSetRunnable, which reads its
                // element when the post runs.
                indexRef.element++
            }
    }
}
