package app.payment2

import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * The colours of an amount input: the typed amount, the field behind it and the line describing
 * the amount.
 */
data class InputAmountColor(
    val textColor: ThemeColor,
    val backgroundColor: ThemeColor,
    val amountDescriptionColor: ThemeColor,
)
