/*
 * Holds one address line and picks its text color: negative for a parent line in error, primary
 * for other parent lines, secondary for child lines.
 */
package app.onboarding2

import androidx.compose.runtime.Composable
import app.theme2.getColorsOld
import app.ui.text.UiText

data class AddressLineUiModel(val line: UiText, val onError: Boolean, val isParent: Boolean) {

    @Composable
    fun resolveColor() = if (isParent && onError) {
        getColorsOld().textNegative
    } else if (isParent) {
        getColorsOld().textPrimary
    } else {
        getColorsOld().textSecondary1
    }

}
