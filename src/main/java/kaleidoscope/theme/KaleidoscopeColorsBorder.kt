/*
 * Groups the Compose colours for borders into one immutable value, with one property per role,
 * from focused and subtle to brand and feedback states.
 */
package kaleidoscope.theme

import androidx.compose.ui.graphics.Color

/**
 * Every role is required, so a theme must supply all twelve colours; being a data class, it gives
 * value equality and copy for changing single roles.
 */
data class KaleidoscopeColorsBorder(
    val focused: Color,
    val subtle: Color,
    val subtlest: Color,
    val bold: Color,
    val onDarkColor: Color,
    val invertedBold: Color,
    val brand: Color,
    val brandOnDarkColor: Color,
    val feedbackSuccess: Color,
    val feedbackDanger: Color,
    val feedbackWarning: Color,
    val update: Color,
)
