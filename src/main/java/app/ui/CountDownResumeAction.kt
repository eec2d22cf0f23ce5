/*
 * Invoking it resumes the image's timer, and does nothing when no timer is set.
 */
package app.ui

import eu.ralnovik.android.designsystem.KStoryImg

class CountDownResumeAction(
    private val image: KStoryImg
) : () -> Unit {
    override fun invoke() {
        image.timer?.resume()
    }
}
