/*
 * Holds what an icon row needs: title, avatar or icon source, waiting flag and click action.
 */
package app.ui.row

import androidx.annotation.DrawableRes
import app.ui.text.UiText

data class ItemRowIconUiModel(
    val avatarUrl: String?,
    val avatarDisplayName: String? = null,
    @DrawableRes val iconResId: Int?,
    val showWaiting: Boolean = false,
    val titleUiText: UiText,
    val onClickAction: () -> Unit,
)
