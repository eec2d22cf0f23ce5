package app.tellarex

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/** One row of the reward requirements list: its text and colour, shown as met or not met. */
sealed class ValidationResult(@ColorRes open val color: Int, @StringRes open val text: Int) {
    data class Valid(@ColorRes override val color: Int, @StringRes override val text: Int) : ValidationResult(color, text)
    data class NotValid(@ColorRes override val color: Int, @StringRes override val text: Int) : ValidationResult(color, text)
}
