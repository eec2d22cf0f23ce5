/*
 * Wraps the name edit in a callback that launches it on viewModelScope, so callers need not
 * suspend.
 */
package app.vault.ui

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.vault.presentation.details.VaultDetailsViewModel
import kotlinx.coroutines.launch

fun VaultDetailsViewModel.updateVaultNameReference(): (String) -> Unit {
    return { it: String ->
        viewModelScope.launch { updateVaultNameSuspendLambda(it) }
    }
}
