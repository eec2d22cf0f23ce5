/*
 * Wraps a call to storyImg.start2 with fixed arguments so that the call can be posted or delayed
 * on a view.
 */
package app.ui

import eu.ralnovik.android.designsystem.KStoryImg

class StoryResumeRunnable2(
    private val time: Long,
    private val storyImg: KStoryImg,
    private val onFinish: () -> Unit,
    private val isPaused: Boolean,
) : Runnable {
    override fun run() {
        storyImg.start2(time, onFinish, isPaused)
    }
}
