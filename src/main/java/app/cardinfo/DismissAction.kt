/*
 * Callback that closes the card info sheet when invoked.
 */
package app.cardinfo

internal class DismissAction(private val fragment: CardInfoFragment) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
