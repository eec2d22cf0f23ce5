package app.common

import app.dialog.ViewRunnable

/**
 * A view action the feedback dialog posts once it shows; kind 3 rains the confetti over the
 * dialog's confetti container (shown for it), as [ViewRunnable]'s kind 0 does.
 */
class ViewPostRunnable(
    private val target: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 3) {
            ViewRunnable(target, 0).run()
        }
    }
}
