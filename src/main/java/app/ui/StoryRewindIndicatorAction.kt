/*
 * Steps an image story back one item: it clears the current item's bar at once, with no delay,
 * moves the index back and starts progress with the image's duration and forward set false.
 */
package app.ui

import binding.ProgressBinding
import eu.ralnovik.android.designsystem.KStoryImg

class StoryRewindIndicatorAction(
    private val image: KStoryImg,
    private val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val index = image.currentIndex
        // At index 0 nothing happens: no bar is cleared and no progress starts.
        if (index != 0) {
            val adapter = image.binding
            val tab = adapter?.tabs?.getTabAt(index)
            val progress = tab?.customView
            if (progress != null) ProgressBinding.bind(progress).progress.setProgress(0)
            image.currentIndex--
            image.forward = false
            image.start2(image.duration, onComplete)
        }
    }
}
