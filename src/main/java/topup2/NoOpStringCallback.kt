/*
 * A shared String callback that discards its argument; the preview wires it to onAmountChanged.
 */
package topup2

object NoOpStringCallback : (String) -> Unit {
    override fun invoke(value: String) {
        // no-op
    }
}
