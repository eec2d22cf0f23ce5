/*
 * When run, hands story the advance, previous, stop and restart actions built around countDown,
 * then starts countDown. isPaused goes both into those actions and into isLastStory, and touch
 * mode is always on.
 */
package app.ui

import eu.ralnovik.android.designsystem.KStory

internal class StoryStartRunnable(
    private val startTime: Long,
    private val countDown: StoryProgressTimer,
    private val story: KStory,
    private val onFinish: () -> Unit,
    private val isPaused: Boolean,
) : Runnable {
    override fun run() {
        story.showStory(
            StoryAdvanceAction(startTime, countDown, story, onFinish, isPaused),
            StoryPreviousAction(countDown, story, onFinish, isPaused),
            onFinish,
            CountDownStopAction(countDown),
            CountDownRestartAction(countDown),
            touchMode = true,
            isLastStory = isPaused,
        )
        // Started only after showStory has received its actions.
        countDown.start()
    }
}
