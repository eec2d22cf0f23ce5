package app.ui

import eu.ralnovik.android.designsystem.KStory
import binding.ProgressBinding

/**
 * Sets the tab at tabIndex back to zero progress; when views, tabs, the tab or its custom view is
 * null, nothing happens.
 */
public class TabProgressResetRunnable(private val story: KStory, private val tabIndex: Int) : Runnable {
    override fun run() {
        story.views?.tabs?.getTabAt(tabIndex)?.customView
            ?.let { ProgressBinding.bind(it) }
            ?.let { it.progress.setProgress(0) }
    }
}
