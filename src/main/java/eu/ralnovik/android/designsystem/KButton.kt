/*
 * Extends MaterialButton with a loading state. Turning it on saves the text, icon and icon
 * gravity, then shows an indeterminate circular spinner as the icon; turning it off puts the saved
 * three back. The loading, isLoading and setLoading members all write the same backing field,
 * which performClick reads to drop clicks.
 */
package eu.ralnovik.android.designsystem

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.StyleRes
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable

/**
 * The app's button. While loading, a spinner stands in place of its text and clicks are dropped;
 * its colours come from a KButtonColors style.
 */
class KButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle,
) : MaterialButton(context, attrs, defStyleAttr) {

    private var textBeforeLoading: CharSequence? = null
    private var iconBeforeLoading: Drawable? = null
    /**
     * Only meaningful after loading has been turned on once; the start value is just a default.
     */
    private var iconGravityBeforeLoading: Int = ICON_GRAVITY_START

    var loading: Boolean = false
        /**
         * Renamed on the JVM because this setter, the isLoading setter and the setLoading function
         * would otherwise all compile to setLoading(boolean).
         */
        @JvmName("updateLoading") set(value) {
            // Without this guard, a second true would save the empty loading text over the real
            // one, and turning loading off would then leave the button blank.
            if (field == value) return
            field = value
            if (value) {
                textBeforeLoading = text
                iconBeforeLoading = icon
                iconGravityBeforeLoading = iconGravity
                text = ""
                iconGravity = ICON_GRAVITY_TEXT_START
                // The spinner takes the text colour in force now, so a later setTextColor does not
                // recolour a spinner already shown.
                icon = IndeterminateDrawable.createCircularDrawable(
                    context,
                    CircularProgressIndicatorSpec(context, null).apply { indicatorColors = intArrayOf(currentTextColor) },
                )
            } else {
                // Restores the values in the reverse order they were replaced.
                icon = iconBeforeLoading
                iconGravity = iconGravityBeforeLoading
                text = textBeforeLoading
            }
        }

    var isLoading: Boolean
        get() = loading
        @JvmName("assignLoading") set(value) {
            loading = value
        }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Returns false without running the click listeners while loading.
     */
    override fun performClick(): Boolean = if (loading) false else super.performClick()

    /** The same as [setColorStyle], under the name most screens call. */
    fun setColors(@StyleRes styleRes: Int) = setColorStyle(styleRes)

    /** Takes the background and text colours of a KButtonColors style. */
    fun setColorStyle(@StyleRes styleRes: Int) {
        val colors = context.obtainStyledAttributes(
            styleRes,
            intArrayOf(android.R.attr.textColor, androidx.appcompat.R.attr.backgroundTint),
        )
        // Indexes 0 and 1 follow the order of the attribute array above. A colour the style does
        // not define leaves the button's current one in place.
        colors.getColorStateList(0)?.let { setTextColor(it) }
        colors.getColorStateList(1)?.let { backgroundTintList = it }
        // Recycled only after both reads, since the typed array must not be used after recycle.
        colors.recycle()
    }
}
