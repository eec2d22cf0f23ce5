/*
 * Redraws a limit cell's text on each animation frame as the animated amount followed by a slash
 * and the formatted limit. Only the amount part carries a color span.
 */
package app.ui

import android.animation.ValueAnimator
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KLimitCell

class LimitAnimationListener(
    private val cell: KLimitCell,
    private val positiveColor: Int,
    private val negativeColor: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val txtLimits = cell.binding.txtLimits
        val builder = SpannableStringBuilder()
        // positiveColor is used when the cell's amount exceeds its limit, otherwise negativeColor;
        // for amount 120 and limit 100, positiveColor is used.
        val color = ContextCompat.getColor(
            cell.context,
            if (cell.amount > cell.limit) positiveColor else negativeColor
        )
        val colorSpan = ForegroundColorSpan(color)
        val start = builder.length
        val amount = cell.context.getString(
            if (cell.amount == 0.0) R.string.euro_value_double else R.string.euro_value_double_two_decimal,
            animation.animatedValue.toString().toDouble()
        )
        builder.append(amount)
        // SPAN_INCLUSIVE_EXCLUSIVE leaves text appended after the amount, the limit part, outside
        // the color span.
        builder.setSpan(colorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        txtLimits.text = builder.append(" /" + cell.context.getString(R.string.euro_value, cell.numberFormat.format(cell.limit)))
    }
}
