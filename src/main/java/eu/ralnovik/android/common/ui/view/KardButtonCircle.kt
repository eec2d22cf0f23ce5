/*
 * A circular button view that inflates a layout holding a fab and a spinner, then reads its tints,
 * enabled state, elevation and icon from styled attributes, falling back to the purple tint
 * resources and the ic_arrow_next drawable. The fab shows the icon and the spinner is tinted from
 * the text tint. Loading mode hides the icon and shows the spinner. setEnabled and setIconDrawable
 * both re-apply the tints. Click listeners set on this view are attached to the inner fab instead.
 */
package eu.ralnovik.android.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.SpinnerFabBinding
import app.listeners.CircleButtonClickListener
import app.ui.text3.applyColorFilter
import androidx.core.content.ContextCompat
import eu.ralnovik.android.R
import lifecycle.CustomKeyboardStyleable

class KardButtonCircle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: SpinnerFabBinding

    private var iconDrawable: Drawable? = null
    private var loading: Boolean = false
    /**
     * True while loading, so callers can ignore taps while the spinner is shown.
     */
    val isClickBlocked: Boolean get() = loading
    private var backgroundTint: ColorStateList? = null
    private var textTint: ColorStateList? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_kardbuttoncircle, this, true)
        binding = SpinnerFabBinding.bind(this)

        // Indices: 0 elevation, 1 icon, 2 background tint, 3 enabled, 4 text tint
        context.obtainStyledAttributes(attrs, CustomKeyboardStyleable.attrIdsKButton, 0, 0)
            .apply {
                // Both tints must be assigned before isEnabled is set below, because the
                // overridden setEnabled calls updateTints.
                backgroundTint = getColorStateList(2)
                    ?: AppCompatResources.getColorStateList(context, R.color.kbutton_purple_background)
                textTint = getColorStateList(4)
                    ?: AppCompatResources.getColorStateList(context, R.color.kbutton_purple_text)
                // This goes through the overridden setEnabled, so binding must already be bound at
                // this point.
                this@KardButtonCircle.isEnabled = getBoolean(3, true)
                this@KardButtonCircle.elevation = getDimension(0, 0f)

                iconDrawable =
                    getDrawable(1) ?: ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_next
                    )

                binding.fab.apply {
                    setImageDrawable(iconDrawable)
                    // Copies the elevation just read onto the fab, so the shadow is drawn by the
                    // visible circle.
                    elevation = this@KardButtonCircle.elevation
                }

                updateTints()
                // Recycled only after every attribute has been read; the TypedArray must not be
                // used after this.
                recycle()
            }
    }

    /**
     * The fab takes the tint lists directly. The spinner gets one colour picked from textTint for
     * the current state. For example, a disabled view looks up the state set [-state_enabled], and
     * defaultColor is used when no entry matches.
     */
    private fun updateTints() {
        binding.fab.apply {
            imageTintList = textTint
            backgroundTintList = backgroundTint
        }
        textTint?.let {
            binding.spinner.applyColorFilter(
                it.getColorForState(
                    intArrayOf(
                        when {
                            isEnabled -> android.R.attr.state_enabled
                            else -> -android.R.attr.state_enabled
                        }
                    ), it.defaultColor
                )
            )
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps the fab's state in step, since it is the view that receives the clicks.
        binding.fab.isEnabled = enabled
        updateTints()
    }

    fun setIconDrawable(@DrawableRes drawableId: Int) {
        iconDrawable = ContextCompat.getDrawable(context, drawableId)
        binding.fab.setImageDrawable(iconDrawable)
        updateTints()
    }

    var isLoading: Boolean
        get() = loading
        /**
         * Renamed on the JVM because the property setter would otherwise clash with
         * setLoading(Boolean).
         */
        @JvmName("assignLoading") set(value) = setLoading(value)

    /**
     * The icon is cleared only from the fab, not from iconDrawable, so ending loading restores the
     * most recently set icon.
     */
    fun setLoading(value: Boolean) {
        if (value) {
            binding.fab.setImageDrawable(null)
            binding.spinner.isVisible = true
        } else {
            binding.fab.setImageDrawable(iconDrawable)
            binding.spinner.isVisible = false
        }
        loading = value
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener is wrapped together with this view and attached to the fab, not to this
        // layout.
        binding.fab.setOnClickListener(CircleButtonClickListener(this, l))
    }
}
