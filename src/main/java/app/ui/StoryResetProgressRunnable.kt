/*
 * Sets the progress bar in the tab at the given index back to 0, skipping silently when the views,
 * tab or custom view is null.
 */
package app.ui

import binding.ProgressBinding
import eu.ralnovik.android.designsystem.KStory

class StoryResetProgressRunnable(
    private val story: KStory,
    private val index: Int
) : Runnable {
    override fun run() {
        val adapter = story.views
        val tab = adapter?.tabs?.getTabAt(index)
        val card = tab?.customView
        if (card != null) {
            ProgressBinding.bind(card).progress.setProgress(0)
        }
    }
}
