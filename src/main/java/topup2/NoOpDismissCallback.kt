/*
 * A shared dismiss callback: one object instance whose invoke has no effect.
 */
package topup2

object NoOpDismissCallback : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
