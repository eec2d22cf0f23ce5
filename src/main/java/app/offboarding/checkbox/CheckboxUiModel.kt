/*
 * Holds one checkbox row's label, checked state and click callback, with value equality, hashing
 * and text over all three.
 */
package app.offboarding.checkbox

import app.ui.text.UiText

class CheckboxUiModel(
        val label: UiText,
        val isChecked: Boolean,
        val onClickListener: () -> Unit
) {

    override fun hashCode(): Int {
        var result = label.hashCode()
        // The flag is folded in as 1 or 0 using the usual 31-multiplier hash.
        result = 31 * result + (if (isChecked) 1 else 0)
        result = 31 * result + onClickListener.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckboxUiModel) return false

        if (label != other.label) return false
        if (isChecked != other.isChecked) return false
        // The lambda counts too, so models with equal label and state but different callback
        // instances are unequal here, unlike in the adapter's diff.
        if (onClickListener != other.onClickListener) return false

        return true
    }

    override fun toString(): String {
        return "CheckboxUiModel(label=$label, isChecked=$isChecked, onClickListener=$onClickListener)"
    }
}
