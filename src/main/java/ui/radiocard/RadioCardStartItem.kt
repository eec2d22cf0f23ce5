/*
 * Lists the leading items a radio card can show; Checkbox carries no data, while the others hold
 * what their helper draws.
 */
package ui.radiocard

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

sealed class RadioCardStartItem {
    data class Icon(@DrawableRes val icon: Int, val tint: Color?) : RadioCardStartItem()
    data class Emoji(val unicode: String) : RadioCardStartItem()
    data class PaymentMethod(
        val type: String,
    ) : RadioCardStartItem()
    data object Checkbox : RadioCardStartItem()
}
