/*
 * Invoking it calls resume on the given progress timer and nothing else.
 */
package app.ui

class CountDownRestartAction(private val countDown: StoryProgressTimer) : () -> Unit {
    override fun invoke() {
        countDown.resume()
    }
}
