/*
 * Fills the progress bar in the story tab at position up to its maximum. If the binding, tabs, tab
 * or custom view is missing, nothing happens.
 */
package app.ui

import binding.ProgressBinding
import eu.ralnovik.android.designsystem.KStoryImg

internal class ProgressFullRunnable(
    private val storyImg: KStoryImg,
    private val position: Int,
) : Runnable {
    override fun run() {
        val view =
            storyImg.binding
                ?.tabs
                ?.getTabAt(position)
                ?.customView
                ?.let(ProgressBinding::bind)

        if (view != null) {
            view.progress.progress =
                view.progress.max
        }
    }
}
