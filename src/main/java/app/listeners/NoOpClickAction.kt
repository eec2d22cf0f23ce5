/*
 * A () -> Unit that does nothing, with a shared NO_OP instance.
 */
package app.listeners

class NoOpClickAction : () -> Unit {
    companion object {
        val NO_OP = NoOpClickAction()
    }

    override fun invoke() {
        // no-op
    }
}
