/*
 * Steps a story back one item: it clears the current item's bar at once, moves the index back and
 * starts progress with the story's duration, forward set true and autoplay on.
 */
package app.ui

import binding.ProgressBinding
import eu.ralnovik.android.designsystem.KStory

class StoryRewindRestartAction(
    private val story: KStory,
    private val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val index = story.currentIndex
        // At index 0 nothing happens: no bar is cleared and no progress starts.
        if (index != 0) {
            val adapter = story.views
            val tab = adapter?.tabs?.getTabAt(index)
            val progress = tab?.customView
            if (progress != null) ProgressBinding.bind(progress).progress.setProgress(0)
            story.currentIndex--
            story.forward = true
            story.startProgress(story.durationMs, onComplete, true)
        }
    }
}
