/*
 * A single shared no-argument function that does nothing when invoked.
 */
package app.ui

internal object EmptyUnitLambda2 : Function0<Unit> {
    override fun invoke() {
    }
}
