/*
 * A no-argument callback that forwards to the view model's onEmojiAction.
 */
package eu.ralnovik.android.vault.presentation.details

internal class OnEmojiActionReference(
    private val receiver: VaultDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onEmojiAction()
    }
}
