/*
 * Fills the progress bar in the tab at the given index to its maximum; if the views, the tab or
 * its custom view is missing, it does nothing.
 */
package app.ui

import binding.ProgressBinding
import eu.ralnovik.android.designsystem.KStory

class StoryProgressRunnable(
    private val story: KStory,
    private val index: Int
) : Runnable {
    override fun run() {
        val adapter = story.views
        val tab = adapter?.tabs?.getTabAt(index)
        val card = tab?.customView
        if (card != null) {
            val progress = ProgressBinding.bind(card).progress
            progress.setProgress(progress.max)
        }
    }
}
