package app.ui

import eu.ralnovik.android.designsystem.KStoryImg

/**
 * Shows the next image; on the last one it does nothing.
 */
class StoryNextImgAction(
    private val image: KStoryImg,
    private val onComplete: () -> Unit,
    private val duration: Long
) : () -> Unit {
    override fun invoke() {
        // Index must stay below the story count.
        if (!(image.currentIndex == image.getStories().size - 1)) {
            image.currentIndex++
            image.isGoingBack = false
            image.showStory(onComplete, duration)
        }
    }
}
