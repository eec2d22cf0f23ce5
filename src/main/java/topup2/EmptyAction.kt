/*
 * Shared no-op callback for places that need a () -> Unit handler.
 */
package topup2

object EmptyAction : () -> Unit {
	override fun invoke() {

	}
}
