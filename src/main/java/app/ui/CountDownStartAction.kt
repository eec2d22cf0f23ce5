/*
 * Steps an image story back one item: it pauses the timer, schedules a ProgressResetTask for the
 * item being left after 100 ms, moves the index back and starts progress again with the image's
 * duration.
 */
package app.ui

import eu.ralnovik.android.designsystem.KStoryImg

class CountDownStartAction(
    private val image: KStoryImg,
    private val onFinish: () -> Unit,
    private val enableCount: Boolean
) : () -> Unit {
    override fun invoke() {
        val img = image
        img.timer?.pause()
        // The index is read before it changes, so the delayed task targets the item being left.
        val position = img.currentIndex
        img.postDelayed(ProgressResetTask(img, position), 100L)
        // At index 0 the index stays at 0, so the first item's progress is started again.
        if (img.currentIndex != 0) img.currentIndex--
        img.forward = false
        img.start2(img.duration, onFinish, enableCount)
    }
}
