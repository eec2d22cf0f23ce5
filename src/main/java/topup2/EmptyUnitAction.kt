/*
 * Provides a shared no-argument function that does nothing when invoked.
 */
package topup2

object EmptyUnitAction : Function0<Unit> {
    override fun invoke() {
    }
}
