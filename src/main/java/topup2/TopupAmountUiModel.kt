/*
 * Describes everything the top-up amount screen draws: the title resource, child name and avatar,
 * the entered amount as text, picker options and selection, keyboard, theme colours, warning,
 * incentive and snackbar. Every parameter has a default, so callers such as the preview pass only
 * what they need. Updates go through copy, as the amount reducer does when it replaces amount.
 */
package topup2

import androidx.annotation.StringRes
import app.picker.SolraVikUiModel
import app.payment2.InputAmountColor
import app.ui.item.KCustomKeyboardUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import select.KSelectUiModel
import ui.button.KButtonThemeColors

/**
 * The amount is kept as a String starting at "0", not as a number. showIncentive is a nullable
 * Boolean that defaults to false, so null is a separate third value. A null snackBarMsg means no
 * message text is set.
 */
data class TopupAmountUiModel(
    @StringRes val title: Int = R.string.dummy,
    val childFullName: String? = null,
    val childAvatar: String? = null,
    val amount: String = "0",
    val isButtonEnabled: Boolean = false,
    val helperText: UiText? = null,
    val amountPicker: List<SolraVikUiModel> = emptyList(),
    val selectedItem: String = "",
    val selectModel: KSelectUiModel = KSelectUiModel(TextFactory.plainText(""), {}),
    val keyboardUiModel: KCustomKeyboardUiModel? = null,
    val navBarTint: ThemeColor = ThemeColor.textPrimary,
    val background: ThemeColor = ThemeColor.backgroundSecondary1,
    val buttonColors: KButtonThemeColors = KButtonThemeColors.KButtonThemeColorsPresets.secondaryPreset(),
    val amountTheme: InputAmountColor = InputAmountColor(ThemeColor.textPrimary, ThemeColor.backgroundQuaternary3, ThemeColor.textSecondary1),
    val warning: UiText? = null,
    val showIncentive: Boolean? = false,
    val snackBarMsg: UiText? = null,
    val snackBarDismiss: () -> Unit = {},
    val incentiveAmount: UiText? = null,
    val buttonLabel: UiText = TextFactory.plainText(""),
    val isGpay: Boolean = false,
    val allowedCardMethods: String = ""
)
