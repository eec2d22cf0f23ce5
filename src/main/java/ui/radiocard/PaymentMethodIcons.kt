package ui.radiocard

import androidx.annotation.DrawableRes
import eu.ralnovik.android.R

/**
 * The icon of a payment method's card scheme (VISA, MASTERCARD or CB, any case); another type
 * gets the plain card icon.
 */
@DrawableRes
fun String.toIconRes(): Int = when (uppercase()) {
    "VISA" -> R.drawable.ic_visa_stroke
    "MASTERCARD" -> R.drawable.ic_mastercard_stroke
    "CB" -> R.drawable.ic_cb_stroke
    else -> R.drawable.ic_card
}
