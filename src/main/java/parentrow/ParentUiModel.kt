package parentrow

import androidx.annotation.DrawableRes
import app.ui.text.UiText

/**
 * One parent row of the ask-a-parent sheet: the avatar (null while a top-up request waits, when
 * the icon shows instead), the title and the tap action.
 */
data class ParentUiModel(
    val avatarUrl: String?,
    @DrawableRes val iconRes: Int,
    val titleStringResource: UiText,
    val action: () -> Unit
)
