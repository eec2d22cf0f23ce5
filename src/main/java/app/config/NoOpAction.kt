/*
 * Shared lambda that does nothing, for callers that need a () -> Unit.
 */
package app.config

object NoOpAction : () -> Unit {
    override fun invoke() { /* no-op */ }
}
