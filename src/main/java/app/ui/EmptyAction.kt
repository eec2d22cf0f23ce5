/*
 * A shared singleton function that does nothing, usable as a default callback.
 */
package app.ui

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
