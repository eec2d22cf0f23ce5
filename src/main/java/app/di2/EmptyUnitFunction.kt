/*
 * Shared no-argument function that does nothing, used as a default callback.
 */
package app.di2

object EmptyUnitFunction : () -> Unit {
    override fun invoke() {}
}
