package app.ui

import binding.ProgressBinding
import eu.ralnovik.android.designsystem.KStoryImg

/**
 * Resets the progress bar shown in the custom view of the tab at [tabIndex].
 */
internal class ProgressResetTask(
    val story: KStoryImg,
    val tabIndex: Int,
) : Runnable {

    override fun run() {
        // Any missing binding, tab or custom view skips the reset without an error.
        story.binding?.tabs?.getTabAt(tabIndex)?.customView?.let {
            ProgressBinding.bind(it).progress.progress = 0
        }
    }
}
