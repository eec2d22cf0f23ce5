/*
 * A shared no-op callback: invoking it does nothing and returns Unit.
 */
package app.transactions3

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
