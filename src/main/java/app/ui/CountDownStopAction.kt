/*
 * Invoking it pauses the given progress timer and changes nothing else.
 */
package app.ui

class CountDownStopAction(private val countDown: StoryProgressTimer) : () -> Unit {
    override fun invoke() {
        countDown.pause()
    }
}
