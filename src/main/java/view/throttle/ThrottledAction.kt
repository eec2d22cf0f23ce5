/*
 * Callback that ClickThrottler runs when a call passes its interval check.
 */
package view.throttle

interface ThrottledAction {
    fun onThrottled()
}
