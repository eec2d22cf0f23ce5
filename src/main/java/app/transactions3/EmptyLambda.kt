/*
 * Shared no-op callback for places that require a Function0 but should do nothing.
 */
package app.transactions3

object EmptyLambda :
    Function0<Unit> {
    override fun invoke() {}
}
