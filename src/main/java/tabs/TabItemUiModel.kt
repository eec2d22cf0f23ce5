package tabs

import androidx.compose.runtime.Immutable
import app.ui.text.UiText

/**
 * State model for individual tab item.
 */
@Immutable
data class KTabItemUiModel(
    val text: UiText,
    val isEnabled: Boolean,
    val onTabClick: () -> Unit
)
