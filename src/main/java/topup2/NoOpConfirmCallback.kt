/*
 * A shared confirm callback: one object instance that ignores every invocation.
 */
package topup2

object NoOpConfirmCallback : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
