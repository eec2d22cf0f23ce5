/*
 * Singleton function with an empty body, for places that need a callback that does nothing.
 */
package app.ui

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
