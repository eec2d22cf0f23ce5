package app.ui

import eu.ralnovik.android.designsystem.KStoryImg

/**
 * Shows a story image with advance, start, pause and resume actions bound to it, then starts its
 * timer.
 */
public class StoryImageStartRunnable(
    private val duration: Long,
    private val story: KStoryImg,
    private val onFinish: Function0<Unit>,
    private val textVisible: Boolean
) : Runnable {
    override fun run() {
        story.showStory(
            StoryAdvance(duration, story, onFinish, textVisible),
            CountDownStartAction(story, onFinish, textVisible),
            onFinish,
            CountDownPauseAction(story),
            CountDownResumeAction(story),
            true,
            textVisible
        )
        // Read after showStory, so it starts whatever timer exists once the story is shown; when
        // that is null, nothing starts.
        story.timer?.start()
    }
}
