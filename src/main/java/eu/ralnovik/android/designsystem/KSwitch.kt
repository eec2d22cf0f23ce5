/*
 * Builds a switch row from an inflated layout: an optional icon, a title, a subtitle that is shown
 * only when present, a switch and a Lottie loader, styled from XML attributes at construction. The
 * init block builds the binding before reading any attribute, because applying the enabled value
 * calls the overridden setEnabled, which reaches the inner switch through the binding. After
 * construction, setters change the checked state, the enabled look, the loader swap, the icon and
 * the title, and checked changes are forwarded through a listener wrapper.
 */
package eu.ralnovik.android.designsystem

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView

import binding.ToggleBinding

import app.ui.text3.applyColorFilter
import app.ui.text3.resolveAttrResourceId

import app.ui.SwitchCheckedListener

import timber.log.Timber

import eu.ralnovik.android.R

class KSwitch(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Built in init from this view and its five required children; a missing child throws a
     * NullPointerException naming the resource.
     */
    val binding: ToggleBinding

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_kswitch, this, true)
        binding = ToggleBinding(
            this,
            findViewById<AppCompatImageView?>(R.id.iv_kswitch)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.iv_kswitch))
                ),
            findViewById<LottieAnimationView?>(R.id.loader_kswitch)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.loader_kswitch))
                ),
            findViewById<SwitchCompat?>(R.id.switch_kswitch)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.switch_kswitch))
                ),
            findViewById<AppCompatTextView?>(R.id.tv_kswitch)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.tv_kswitch))
                ),
            findViewById<AppCompatTextView?>(R.id.tv_kswitch_subtitle)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.tv_kswitch_subtitle))
                ),
        )
        // Values resolve through the XML attributes, then the kswitchStyle theme attribute, then
        // the KSwitch_Default style. Each value is read by its position in the styleable array,
        // with a fixed or theme-resolved fallback resource.
        context.obtainStyledAttributes(attrs, R.styleable.KSwitch, R.attr.kswitchStyle, R.style.KSwitch_Default).apply {
            // Any exception during styling is logged and swallowed, leaving the view with whatever
            // was applied before the failure; recycle runs in every case.
            try {
                val trackColor = ContextCompat.getColorStateList(
                    context,
                    getResourceId(10, R.color.switch_track_positive)
                )

                val thumbColor = ContextCompat.getColorStateList(
                    context,
                    getResourceId(9, R.color.switch_thumb)
                )

                // A null drawable means no icon attribute was set; the icon view is then hidden
                // below.
                val iconRes = getDrawable(6)

                val iconTintColor = ContextCompat.getColor(
                    context,
                    getResourceId(
                        4,
                        resolveAttrResourceId(R.attr.kColor_iconSecondary_1, context)
                    )
                )

                val title = getString(5) ?: ""

                val subtitle: CharSequence = getString(8) ?: ""

                val titleStyle = getResourceId(
                    1,
                    R.style.Body1_SemiBold
                )

                val titleColor = ContextCompat.getColor(
                    context,
                    getResourceId(
                        2,
                        resolveAttrResourceId(R.attr.kColor_textPrimary, context)
                    )
                )

                val checked = getBoolean(3, false)

                val enabled = getBoolean(0, true)

                // Falls back in two steps: position 7, then the same position the title color
                // reads, then the theme's kColor_iconPrimary.
                val progressIndicator = ContextCompat.getColor(
                    context,
                    getResourceId(
                        7,
                        getResourceId(
                            2,
                            resolveAttrResourceId(R.attr.kColor_iconPrimary, context),
                        )
                    )
                )

                // Goes through the overridden setEnabled, so the alpha and the inner switch's
                // enabled state are set too.
                isEnabled = enabled
                binding.apply {
                    if (iconRes == null) {
                        ivKswitch.visibility = View.GONE
                    }
                    // Runs even when the drawable is null, which clears any image the layout
                    // supplied.
                    ivKswitch.setImageDrawable(iconRes)
                    ivKswitch.imageTintList = ColorStateList.valueOf(iconTintColor)
                    tvKswitch.text = title
                    // setTextAppearance(int) needs API 23, so older devices keep the layout's text
                    // style; the color is set afterwards so it takes precedence over the
                    // appearance's color.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tvKswitch.setTextAppearance(titleStyle)
                    }
                    tvKswitch.setTextColor(titleColor)
                    tvKswitchSubtitle.apply {
                        // GONE when empty, so an absent subtitle takes no space in the layout.
                        visibility = if (subtitle.isNotEmpty()) View.VISIBLE else View.GONE
                        text = subtitle
                    }
                    switchKswitch.apply {
                        trackTintList = trackColor
                        thumbTintList = thumbColor
                        isChecked = checked
                    }
                    loaderKswitch.applyColorFilter(progressIndicator)
                }
            } catch (error: Exception) {
                Timber.e(error)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Changes only the inner switch; as with any CompoundButton, the checked-change listener fires
     * when the value actually differs.
     */
    fun setChecked(value: Boolean) {
        binding.switchKswitch.isChecked = value
    }

    /** The inner switch's state; its setter has another JVM name, as setChecked(Boolean) above does the same. */
    var isChecked: Boolean
        get() = binding.switchKswitch.isChecked
        @JvmName("setCheckedState") set(value) = setChecked(value)

    /**
     * Forces the icon visible, undoing the GONE that init sets when no icon attribute was given.
     */
    fun setDrawable(@DrawableRes drawableRes: Int) {
        binding.ivKswitch.setVisibility(View.VISIBLE)
        binding.ivKswitch.setImageResource(drawableRes)
    }

    /**
     * A disabled row is shown at half alpha. The inner switch is disabled explicitly, because a
     * ViewGroup's enabled state does not reach its children.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.5f
        binding.switchKswitch.isEnabled = enabled
    }

    /**
     * The loader and the switch swap places so exactly one is visible; the switch is GONE while
     * loading and cannot be toggled.
     */
    fun setLoading(value: Boolean) {
        binding.apply {
            loaderKswitch.visibility = if (value) View.VISIBLE else View.GONE
            switchKswitch.visibility = if (value) View.GONE else View.VISIBLE
        }
    }

    /**
     * Even a null lambda is wrapped in SwitchCheckedListener, so the inner switch always receives
     * a listener object.
     */
    fun setOnCheckedChangeListener(listener: ((CompoundButton, Boolean) -> Unit)?) {
        binding.switchKswitch.setOnCheckedChangeListener(
            SwitchCheckedListener(listener)
        )
    }

    /**
     * Both setText overloads change only the title; the subtitle is set from the attributes at
     * construction.
     */
    fun setText(@StringRes stringRes: Int) {
        binding.tvKswitch.setText(stringRes)
    }

    fun setText(text: CharSequence) {
        binding.tvKswitch.text = text
    }
}
