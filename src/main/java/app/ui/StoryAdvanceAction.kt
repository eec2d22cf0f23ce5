/*
 * Moves a story to the next item: it pauses the timer, schedules the current item's bar to fill
 * after 100 ms, then advances and starts progress.
 */
package app.ui

import eu.ralnovik.android.designsystem.KStory

class StoryAdvanceAction(
    private val duration: Long,
    private val countDown: StoryProgressTimer,
    private val story: KStory,
    private val onComplete: () -> Unit,
    private val autoplay: Boolean
) : () -> Unit {
    override fun invoke() {
        countDown.pause()
        // The index is captured before it changes, so the delayed fill targets the item being
        // left.
        val position = story.currentIndex
        story.postDelayed(StoryProgressRunnable(story, position), 100L)
        // On the last item the index stays and no new progress starts; only the scheduled fill
        // still runs.
        if (story.currentIndex != story.stories.size - 1) {
            story.currentIndex++
            story.forward = false
            story.startProgress(duration, onComplete, autoplay)
        }
    }
}
