/*
 * Models what an amount slot shows: a money value with its display options, or a loading state.
 */
package app.chat.ui

import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

sealed class AmountUiState {
    data class Amount(
        val amount: Money? = null,
        val isHidden: Boolean = false,
        val style: Style = Style(ThemeColor.textNegativeValue),
        val isStriked: Boolean = false,
        val subAmount: Money? = null,
    ) : AmountUiState() {
        data class Style(val textColor: ThemeColor)
    }

    data object Loading : AmountUiState() {
        /**
         * Loading prints as "Loader" instead of the data object's default name.
         */
        override fun toString(): String = "Loader"
    }
}
