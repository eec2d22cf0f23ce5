/*
 * A shared back callback whose invoke does nothing when called.
 */
package topup2

object NoOpBackCallback : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
