/*
 * Holds the image, texts, colours and click callback for a single item.
 */
package announcement.ui

import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.ui.text.UiText

data class SingleItemUiModel(
    val img : Int = R.drawable.img_btn_ellipse_pink_gatsby,
    val title : UiText,
    val subtitle : UiText?,
    val titleColor : ThemeColor,
    val onClick : () -> Unit,
    val backgroundColor : ThemeColor,
)
