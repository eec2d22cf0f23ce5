/*
 * Either an avatar given by an optional URL and a name, or a drawable icon on a theme colour.
 */
package app.synetor

import androidx.annotation.DrawableRes
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

sealed class SyneTorImage {
    data class Avatar(val avatarUrl: String?, val avatarName: String = "") : SyneTorImage()
    data class Icon(@DrawableRes val iconResId: Int, val backgroundColor: ThemeColor) : SyneTorImage()
}
