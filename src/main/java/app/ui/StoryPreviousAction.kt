/*
 * Moves a story back one item: it pauses the timer, schedules the current item's bar to reset to 0
 * after 100 ms, then starts progress using the story's own duration.
 */
package app.ui

import eu.ralnovik.android.designsystem.KStory

class StoryPreviousAction(
    private val countDown: StoryProgressTimer,
    private val story: KStory,
    private val onComplete: () -> Unit,
    private val autoplay: Boolean
) : () -> Unit {
    override fun invoke() {
        countDown.pause()
        val position = story.currentIndex
        story.postDelayed(StoryResetProgressRunnable(story, position), 100L)
        // At index 0 the index stays, so the first item's progress is started again.
        if (story.currentIndex != 0) story.currentIndex--
        story.forward = true
        story.startProgress(story.durationMs, onComplete, autoplay)
    }
}
