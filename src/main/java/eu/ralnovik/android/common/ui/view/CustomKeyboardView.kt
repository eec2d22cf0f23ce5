/*
 * Renders a numeric keypad whose taps reach listener as key codes: digits as their own value, the
 * left key as -1, and the right key as -2 while it shows delete or -3 while it shows the
 * fingerprint icon. The blocked flag suppresses the keys wired with lambdas here; keys 1, 3, 4, 5,
 * 9 and 0 and the right key's long press go to separate listener objects that receive this view.
 * Colours come from XML attributes at construction and can be changed later with setTheme.
 */
package eu.ralnovik.android.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ViewCustomKeyboardBinding
import eu.ralnovik.android.R
import app.listeners.KeyboardBackspaceClickListener
import app.listeners.KeyboardKey0ClickListener
import app.listeners.KeyboardKey1ClickListener
import app.listeners.KeyboardKey3ClickListener
import app.listeners.KeyboardKey4ClickListener
import app.listeners.KeyboardKey5ClickListener
import app.listeners.KeyboardKey9ClickListener
import app.listeners.KeyboardLongClickListener
import androidx.core.content.ContextCompat
import lifecycle.CustomKeyboardStyleable

class CustomKeyboardView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    lateinit var binding: ViewCustomKeyboardBinding
    /**
     * When null, presses are dropped silently.
     */
    var listener: Listener? = null
    var blocked = false
    /**
     * Chooses the right key's code, true sending -2 and false sending -3; resetRightButton and
     * setFingerPrint keep it in step with the icon.
     */
    var backKeyDisplayed = true
    lateinit var view: View

    init {
        view = LayoutInflater.from(context).inflate(R.layout.view_custom_keyboard, this, true)

        binding = ViewCustomKeyboardBinding.bind(this)

        // A defStyleAttr of 0 means no default style attribute, so only attrs and the theme supply
        // values.
        val styles = context.obtainStyledAttributes(
            attrs, CustomKeyboardStyleable.CustomKeyboardView,
            DEFAULT_STYLE, 0
        )

        // Index 2 is read as the white-theme flag and index 1 as a colour resource, with -1
        // meaning no colour was set.
        val useWhiteTheme = styles.getBoolean(2, false)
        val defaultThemeColor = styles.getResourceId(1, -1)
        if (useWhiteTheme) { // If we invoke this after, it overrides the custom color
            setTheme(R.color.white)
        }
        if (defaultThemeColor != -1) { // If we invoke this after, it overrides the white theme
            setTheme(defaultThemeColor)
        }

        // The TypedArray must not be read after this.
        styles.recycle()

        binding.key1.setOnClickListener(KeyboardKey1ClickListener(this))
        binding.key2.setOnClickListener { if (!blocked) listener?.onKeyPressed(2) }
        binding.key3.setOnClickListener(KeyboardKey3ClickListener(this))
        binding.key4.setOnClickListener(KeyboardKey4ClickListener(this))
        binding.key5.setOnClickListener(KeyboardKey5ClickListener(this))
        binding.key6.setOnClickListener { if (!blocked) listener?.onKeyPressed(6) }
        binding.key7.setOnClickListener { if (!blocked) listener?.onKeyPressed(7) }
        binding.key8.setOnClickListener { if (!blocked) listener?.onKeyPressed(8) }
        binding.key9.setOnClickListener(KeyboardKey9ClickListener(this))
        binding.key0.setOnClickListener(KeyboardKey0ClickListener(this))
        binding.keyLeft.setOnClickListener { if (!blocked) listener?.onKeyPressed(-1) }
        // The code is chosen at tap time, so changing the icon takes effect on the next press
        // without re-registering.
        binding.keyRight.setOnClickListener { if (!blocked) listener?.onKeyPressed(if (backKeyDisplayed) -2 else -3) }
        binding.keyRight.setOnLongClickListener(KeyboardLongClickListener(this))
    }

    private fun setRightButtonFingerPrint(active: Boolean) {
        val resId = if (active) R.drawable.ic_fingerprint else R.drawable.ic_delete
        val image = ContextCompat.getDrawable(context, resId)
        binding.keyRight.setImageDrawable(image)
    }

    fun resetRightButton() {
        setRightButtonFingerPrint(false)
        backKeyDisplayed = true
    }

    fun setCommaLabel() {
        binding.keyLeft.text = (',').toString()
    }

    fun setFingerPrint(value: Boolean) {
        if (value) {
            setRightButtonFingerPrint(true)
            backKeyDisplayed = false
        } else {
            resetRightButton()
        }
    }

    /**
     * When false the left key is hidden and disabled with a dot label; when true it shows the
     * forgot text at 14sp. In both cases its earlier -1 click handler is replaced by a
     * KeyboardBackspaceClickListener.
     */
    fun setForgot(value: Boolean) {
        binding.keyLeft.apply {
            visibility = if (value) View.VISIBLE else View.INVISIBLE
            isEnabled = value
            isAllCaps = false
            text = if (value) this@CustomKeyboardView.context.getString(R.string.forgot_cta) else "."
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            setOnClickListener(KeyboardBackspaceClickListener(this@CustomKeyboardView))
        }
    }

    /**
     * Text keys get a text colour, while the right key, which shows an image, gets an image tint
     * instead.
     */
    fun setTheme(@ColorRes colorId: Int) {
        val resColor = ContextCompat.getColor(context, colorId)
        binding.key1.setTextColor(resColor)
        binding.key2.setTextColor(resColor)
        binding.key3.setTextColor(resColor)
        binding.key4.setTextColor(resColor)
        binding.key5.setTextColor(resColor)
        binding.key6.setTextColor(resColor)
        binding.key7.setTextColor(resColor)
        binding.key8.setTextColor(resColor)
        binding.key9.setTextColor(resColor)
        binding.key0.setTextColor(resColor)
        binding.keyLeft.setTextColor(resColor)
        binding.keyRight.imageTintList = ColorStateList.valueOf(resColor)
    }

    /**
     * onKeyPressed receives the codes listed above; this class never calls onKeyLongPressed
     * itself.
     */
    interface Listener {
        fun onKeyPressed(keyCode: Int)
        fun onKeyLongPressed(keyCode: Int)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
