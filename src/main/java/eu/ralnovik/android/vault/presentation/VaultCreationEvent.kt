package eu.ralnovik.android.vault.presentation

import app.di2.StateViewModel

/**
 * One-shot events of the vault screens; ShowMessage opens an information dialog with [msg].
 */
sealed class VaultCreationEvent : StateViewModel.UiEvent {
    class ShowMessage(val msg: String) : VaultCreationEvent()
}
