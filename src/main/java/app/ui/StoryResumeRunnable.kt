/*
 * Restarts a story's progress with the stored duration, finish callback and repeat flag.
 */
package app.ui

import eu.ralnovik.android.designsystem.KStory

public class StoryResumeRunnable(
    private val story: KStory,
    private val finish: Function0<Unit>,
    private val duration: Long,
    private val repeat: Boolean
) : Runnable {
    override fun run() {
        story.startProgress(duration, finish, repeat)
    }
}
