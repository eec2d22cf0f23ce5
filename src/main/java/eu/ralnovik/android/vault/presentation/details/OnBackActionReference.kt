/*
 * A no-argument callback that forwards to the view model's onBackAction.
 */
package eu.ralnovik.android.vault.presentation.details

internal class OnBackActionReference(
    private val receiver: VaultDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onBackAction()
    }
}
