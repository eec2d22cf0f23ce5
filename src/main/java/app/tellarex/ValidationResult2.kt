/*
 * Holds a text color and a title string resource for a validation outcome; Valid and NotValid are
 * its only subtypes, so a when over it can be exhaustive.
 */
package app.tellarex

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

sealed class ValidationResult2(
    @ColorInt open val textColor: Int,
    @StringRes open val title: Int
) {

    data class Valid(
        @ColorInt override val textColor: Int,
        @StringRes override val title: Int
    ) : ValidationResult2(textColor, title)

    data class NotValid(
        @ColorInt override val textColor: Int,
        @StringRes override val title: Int
    ) : ValidationResult2(textColor, title)
}
