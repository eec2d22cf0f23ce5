/*
 * Zero-argument action that does nothing, for places that require a callback.
 */
package app.parentrequest.handlers

object NoOpAction : Function0<Unit> {
    override fun invoke() {
        // does nothing
    }
}
