/*
 * A no-argument callback that forwards to the view model's onColorAction.
 */
package eu.ralnovik.android.vault.presentation.details

internal class OnColorActionReference(
    private val receiver: VaultDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onColorAction()
    }
}
