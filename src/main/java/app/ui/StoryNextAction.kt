/*
 * Advances a story by one item and starts its progress with autoplay on; on the last item it does
 * nothing, pausing no timer and touching no bars.
 */
package app.ui

import eu.ralnovik.android.designsystem.KStory

class StoryNextAction(
    private val story: KStory,
    private val onComplete: () -> Unit,
    private val duration: Long
) : () -> Unit {
    override fun invoke() {
        if (!(story.currentIndex == story.stories.size - 1)) {
            story.currentIndex++
            story.forward = false
            story.startProgress(duration, onComplete, true)
        }
    }
}
