/*
 * Advances an image story by one item with forward set true and starts progress with the given
 * duration; on the last item it does nothing.
 */
package app.ui

import eu.ralnovik.android.designsystem.KStoryImg

class StoryNextImgAction(
    private val image: KStoryImg,
    private val onComplete: () -> Unit,
    private val duration: Long
) : () -> Unit {
    override fun invoke() {
        if (!(image.currentIndex == image.stories.size - 1)) {
            image.currentIndex++
            image.forward = true
            image.start2(duration, onComplete)
        }
    }
}
