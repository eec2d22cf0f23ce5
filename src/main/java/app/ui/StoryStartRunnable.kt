package app.ui

import eu.ralnovik.android.designsystem.KStory

/**
 * Shows a story with wired navigation, pause and resume callbacks, then starts its countdown.
 */
internal class StoryStartRunnable(
    private val startTime: Long,
    private val countDown: StoryProgressTimer,
    private val story: KStory,
    private val onFinish: () -> Unit,
    private val isPaused: Boolean,
) : Runnable {
    override fun run() {
        story.show(
            onNext =
                StoryAdvanceAction(
                    startTime = startTime,
                    countDown = countDown,
                    story = story,
                    onFinish = onFinish,
                    isPaused = isPaused,
                ),
            onBack =
                StoryPreviousAction(
                    countDown = countDown,
                    story = story,
                    onFinish = onFinish,
                    isPaused = isPaused,
                ),
            onFinish = onFinish,
            onFragmentPause = CountDownStopAction(countDown),
            onFragmentResume = CountDownRestartAction(countDown),
            autoStart = true,
            isPaused = isPaused,
        )
        // Started after show so the timer does not run before the story is displayed.
        countDown.start()
    }
}
