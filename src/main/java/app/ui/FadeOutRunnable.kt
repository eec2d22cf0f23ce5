/*
 * When run, fades the card's labelTwo to fully transparent over 800 milliseconds.
 */
package app.ui

import binding.CardLayoutBinding

class FadeOutRunnable(
    private val target: CardLayoutBinding,
) : Runnable {
    override fun run() {
        target.labelTwo
            .animate()
            .alpha(0f)
            .setDuration(800L)
            .start()
    }
}
