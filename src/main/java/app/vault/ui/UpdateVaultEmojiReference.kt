/*
 * Maps a picked icon index to an ICON_EMOJIS name and launches the emoji edit on viewModelScope.
 */
package app.vault.ui

import androidx.lifecycle.viewModelScope
import app.extensions2.ICON_EMOJIS
import eu.ralnovik.android.vault.presentation.details.VaultDetailsViewModel
import kotlinx.coroutines.launch

fun VaultDetailsViewModel.updateVaultEmojiReference(): (Int) -> Unit {
    // With five icons, index 4 picks ICON_EMOJIS[4], while 5 or -1 picks ICON_EMOJIS[0].
    return { it: Int ->
        val emojiIndex = it
        // Indices outside 1 until size fall back to the first icon
        val iconName = if (emojiIndex in 1 until ICON_EMOJIS.size) ICON_EMOJIS[emojiIndex] else ICON_EMOJIS[0]
        viewModelScope.launch { updateVaultEmojiSuspendLambda(iconName) }
    }
}
