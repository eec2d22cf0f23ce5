/*
 * Describes, as immutable data, each kind of small UI component a label can show; each variant
 * except the data-free Loader has a matching composable in ComponentsKt that reads its fields.
 */
package app.ui.label

import app.ui.text.UiText
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import ui.toggle.SwitchModel
import ui.button.KButtonThemeColors

sealed class ComponentModel {
    data object Loader : ComponentModel()

    /**
     * Every field is optional; the composable draws the text only when it is non-null and the icon
     * only when imgRes is non-null, so an all-default instance renders an empty row.
     */
    data class IconText(
        val imgRes: Int? = null,
        val text: UiText? = null,
        val imgTint: ThemeColor = ThemeColor.iconTertiary,
        val backgroundColor: ThemeColor? = null
    ) : ComponentModel()

    /**
     * iconStart has no default, so callers must pass it explicitly, even as null.
     */
    data class KButton(
        val title: UiText,
        val colors: KButtonThemeColors,
        val iconStart: Int?,
        val iconEnd: Int? = null,
        val enabled: Boolean = true,
        val isLoading: Boolean = false
    ) : ComponentModel()

    data class KSwitch(val uiModel: SwitchModel) : ComponentModel()
}
