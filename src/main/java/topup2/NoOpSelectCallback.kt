/*
 * A shared select callback; the preview uses it as the KSelectUiModel select action.
 */
package topup2

object NoOpSelectCallback : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
