package app.ui

import eu.ralnovik.android.designsystem.KStoryImg

/**
 * Runs when a story ends; it moves to the next story, replays the last one when restart is set, or
 * does nothing on the last story otherwise.
 */
internal class StoryAdvance(
    val elapsed: Long,
    val story: KStoryImg,
    val onFinish: () -> Unit,
    private val restart: Boolean,
) : () -> Unit {
    override fun invoke() {
        story.timer?.pause()

        // Reset the progress of the story being left once the tab has been updated
        story.postDelayed(
            ProgressFullRunnable(story, story.currentIndex),
            100,
        )

        if (story.currentIndex != story.stories.size - 1 || restart) {
            // Both checks use size - 1, so an empty stories list never matches the last index.
            if (story.currentIndex == story.stories.size - 1 && restart) {
                // Last story: start the countdown again instead of moving on
                story.timer?.start()
            } else {
                story.currentIndex++
                story.forward = true
                story.start2(elapsed, onFinish, restart)
            }
        }
    }
}
