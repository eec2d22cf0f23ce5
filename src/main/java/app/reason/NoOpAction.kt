/*
 * A () -> Unit that does nothing, with a shared NO_OP instance.
 */
package app.reason

class NoOpAction : () -> Unit {
    companion object {
        val NO_OP = NoOpAction()
    }

    override fun invoke() {
        // no-op
    }
}
