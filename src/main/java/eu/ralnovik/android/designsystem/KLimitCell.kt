package eu.ralnovik.android.designsystem

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.LimitAnimationListener
import app.ui.LimitProgressRunnable
import app.ui.text3.resolveAttrResourceId
import binding.LimitCellBinding
import eu.ralnovik.android.R
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * One spending limit: a title, the period, the amount spent over the limit with its bar, an action
 * button and a right icon button. Setting the spending animates the amount and the bar.
 */
class KLimitCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    val binding: LimitCellBinding

    /** Formats the limit in the "/ limit" suffix, without decimals when there are none. */
    val numberFormat: NumberFormat = DecimalFormat("#,##0.##")

    /** The amount spent, as last given to [setSpending]. */
    var amount: Double = 0.0
        private set

    /** The limit the amount is measured against; the bar is full at the limit. */
    var limit: Double = 0.0
        private set

    var currentLimit: Double
        get() = limit
        set(value) {
            limit = value
            binding.progressBar.max = value.toInt().coerceAtLeast(1)
        }

    var title: String = ""
        set(value) {
            binding.txtTitle.text = value
            field = value
        }

    /** A locked limit shows the lock. */
    var isLocked: Boolean = false
        set(value) {
            binding.ivLock.isVisible = value
            field = value
        }

    /** A disabled limit is dimmed. */
    var isDisable: Boolean = false
        set(value) {
            alpha = if (value) 0.5f else 1f
            field = value
        }

    /** Without a limit, the amount and the bar are hidden. */
    var hasLimit: Boolean = false
        set(value) {
            binding.txtLimits.isVisible = value
            binding.progressBar.isVisible = value
            field = value
        }

    /** An edit-only limit offers its action button to change the limit, not to remove it. */
    var isEditOnly: Boolean = false

    /** A read-only limit offers no action button. */
    var isReadOnly: Boolean = false
        set(value) {
            binding.btnAction.isVisible = !value
            field = value
        }

    init {
        inflate(context, R.layout.view_limit_cell, this)
        binding = LimitCellBinding.bind(this)
    }

    /** Counts the amount up from zero to [spent] and fills the bar to it. */
    fun setSpending(spent: Double) {
        amount = spent
        val overLimitColor = resolveAttrResourceId(R.attr.kColor_textNegative, context)
        val underLimitColor = resolveAttrResourceId(R.attr.kColor_textPrimary, context)
        ValueAnimator.ofFloat(0f, spent.toFloat()).apply {
            duration = ANIMATION_DURATION_MS
            addUpdateListener(LimitAnimationListener(this@KLimitCell, overLimitColor, underLimitColor))
            start()
        }
        post(LimitProgressRunnable(this, spent))
    }

    fun setSubtitle(subtitle: String) {
        binding.txtSubtitle.text = subtitle
    }

    fun setRightButton(@StringRes title: Int, listener: View.OnClickListener) {
        binding.btnAction.setText(title)
        binding.btnAction.setOnClickListener(listener)
    }

    fun setRightButtonClickListener(listener: View.OnClickListener) {
        binding.ivRight.setOnClickListener(listener)
    }

    fun setEnableRightButton(enabled: Boolean) {
        binding.ivRight.isVisible = enabled
        binding.ivRight.isEnabled = enabled
    }

    companion object {
        const val ANIMATION_DURATION_MS = 1000L
    }
}
