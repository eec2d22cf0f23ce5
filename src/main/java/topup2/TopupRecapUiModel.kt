/*
 * Holds everything the recap screen needs to render as one immutable value: profile text, title,
 * list items, colours, and the validate callback with its loading flag.
 */
package topup2

import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import ui.button.KButtonThemeColors
import app.ui.label.KListUiModel
import app.ui.text3.TextFactory
import app.ui.text.UiText

/**
 * Only the first seven fields are required; items default to empty and colours to the shown theme
 * presets.
 */
data class TopupRecapUiModel(
    val fullName: String?,
    val avatarUrl: String?,
    val title: UiText?,
    val isGPay: Boolean,
    val allowedCardMethods: String,
    val onValidate: () -> Unit,
    val validateIsLoading: Boolean,
    val items: List<KListUiModel> = emptyList(),
    val background: ThemeColor = ThemeColor.backgroundSecondary1,
    val buttonTheme: KButtonThemeColors = KButtonThemeColors.secondaryPreset(),
    val navBarTint: ThemeColor = ThemeColor.textPrimary,
) {
    /**
     * sample supplies only the required fields, so previews show the defaults for items and
     * colours.
     */
    object Previews {
        fun sample() = TopupRecapUiModel(
            fullName = "Claire Dupont",
            avatarUrl = "",
            title = TextFactory.plainText("Argent de poche de Claire"),
            isGPay = true,
            allowedCardMethods = "",
            onValidate = {},
            validateIsLoading = false,
        )
    }
}
