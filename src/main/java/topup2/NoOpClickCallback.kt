/*
 * A shared click callback that does nothing; the preview passes it as onBackPressed.
 */
package topup2

object NoOpClickCallback : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
