/*
 * Builds a form text field from an inflated layout: an EditText inside a rounded container, a hint
 * label that moves between a large position and a small raised one, a character counter, a message
 * line and a state icon. XML attributes are read in init into backing fields, and onFinishInflate,
 * which the framework calls after inflation from XML, then binds the child views, clones two
 * ConstraintSets and pushes those fields onto the views. Until that binding exists, setters only
 * store their values. Visual state is one of focus colors, error or success, and each redraws the
 * container stroke through applyStrokeColor and recolors the hint. The hint position follows the
 * text through shrinkHint and expandHint, which animate between the two cloned constraint sets.
 */
package eu.ralnovik.android.designsystem

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.ui.EditorActionDelegate
import app.ui.TextFieldFocusListener
import app.ui.text3.dpToPx
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.showKeyboardDelayed
import binding.InputFieldBinding
import eu.ralnovik.android.R

/**
 * [KTextInputEditText] is a text input field with an animated hint,
 * a character counter and error and success states.
 */
class KTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs, R.attr.textinputstyle) {

    /**
     * Set in onFinishInflate and cleared and restored on detach and attach; every views?. call
     * below does nothing while it is null.
     */
    private var views: InputFieldBinding? = null
    val inputBinding: InputFieldBinding? get() = views
    /**
     * Replaced by setOnFocusChangeListener; no method in this class invokes it.
     */
    internal var focusChangeListener: (view: View, hasFocus: Boolean) -> Unit = { _, _ -> }

    /** Whether the hint stands as a label above the text, kept by the focus listener. */
    var hintActive: Boolean = false

    /**
     * hintConstraints keeps the layout as inflated, with the hint expanded; errorConstraints is
     * the same layout with the hint's vertical bias changed, used for the shrunk hint.
     */
    private val hintConstraints = ConstraintSet()
    private val errorConstraints = ConstraintSet()

    /**
     * Before onFinishInflate only the field changes; onFinishInflate then copies it into tvHint.
     */
    var hint: String = ""
        set(value) {
            views?.tvHint?.text = value
            field = value
        }
    /**
     * Writes to the same tvHint as hint, so whichever was set last is shown; onFinishInflate
     * copies only hint.
     */
    var hintSpan: SpannableStringBuilder = SpannableStringBuilder()
        set(value) {
            views?.tvHint?.text = value
            field = value
        }
    var subHint: String = ""
    /**
     * Only the text setter reads and writes it, so typing in the field does not update it.
     */
    private var lastText: String? = ""
    /**
     * Sets only the message text; showError decides whether tvMsg is visible.
     */
    var error: String = ""
        set(value) {
            views?.tvMsg?.text = value
            field = value
        }
    /**
     * Read from the ktie_elevation attribute and applied to the inner container, not to this view,
     * in onFinishInflate.
     */
    private var elevation: Float = 0F

    var characterLimit: Int? = null
        set(value) {
            if (value == null) {
                views?.tvCount?.isVisible = false
                views?.editText?.filters = filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray()
            } else {
                // Each non-null assignment replaces any LengthFilter already present.
                // A null limit hides the counter and removes the length filters.
                views?.editText?.filters = filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() + InputFilter.LengthFilter(value)

                // Example: a limit of 10 with "abc" typed shows the counter; a limit of 0 hides
                // it, and LengthFilter(0) then refuses every new character.
                views?.tvCount?.isVisible = value > 0 && (views?.editText?.text.isNullOrEmpty().not())
            }
            field = value
        }

    @DrawableRes
    var customBackground: Int = R.drawable.bg_round_16
        set(value) {
            // applyStrokeColor later replaces this background with its own stroke layer, which is
            // why isSuccess reassigns this property.
            views?.layoutEditText?.setBackgroundResource(value)
            field = value
        }

    /**
     * Reads and writes the EditText's filters directly; with no binding the getter returns an
     * empty array, which characterLimit builds on.
     */
    var filters: Array<InputFilter>
        get() = views?.editText?.filters ?: emptyArray()
        set(value) {
            views?.editText?.filters = value
        }

    var hasError: Boolean = false
        set(value) {
            // The field is stored after the redraw, so showError and applyFocusColors still see
            // the previous hasError value.
            if (value) {
                showError()
            } else {
                // Clearing the error falls back to the focus colors for whatever focus the
                // EditText has now.
                val hasFocus = views?.editText?.hasFocus() == true
                applyFocusColors(hasFocus)
            }
            field = value
        }

    var isSuccess: Boolean = false
        set(value) {
            if (value) {
                // Success draws a 2dp stroke in the positive color, colors the hint the same,
                // hides the message and shows a tinted check icon.
                applyStrokeColor(
                    ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_textPositive, context)),
                    thick = true
                )
                views?.apply {
                    tvHint.setTextColor(ContextCompat.getColorStateList(context, resolveAttrResourceId(R.attr.kColor_textPositive, context)))
                    tvMsg.isVisible = false
                    ivState.isVisible = true
                    ivState.setImageResource(R.drawable.ic_check_filled)
                    ivState.imageTintList =
                        ContextCompat.getColorStateList(context, resolveAttrResourceId(R.attr.kColor_textPositive, context))
                }
            } else {
                val hasFocus = views?.editText?.hasFocus() == true
                applyFocusColors(hasFocus)
            }
            // applyFocusColors has just installed the default stroke layer, so a non-default
            // resource is reassigned through its own setter to put it back; the default needs no
            // reapplying.
            if (value.not() && customBackground != R.drawable.bg_round_16) customBackground = customBackground
            field = value
        }

    var inputType: Int = 0
        get() = field
        set(value) {
            // While views is null only the field is stored; onFinishInflate applies it later
            // unless it equals DEFAULT_FLAG.
            views?.editText?.setInputType(value)
            field = value
        }

    var text: String?
        get() = views?.editText?.text?.toString().orEmpty()
        set(value) {
            // The getter returns an empty string rather than null when there is no binding, and a
            // null assignment is ignored.
            if (value == null) return
            // The hint only moves when the field switches between empty and filled
            when {
                // Example: with lastText "" and value "abc" the hint shrinks; a later "abcd"
                // matches neither case and leaves it; then "" expands it.
                value.isNotEmpty() && lastText.isNullOrEmpty() -> shrinkHint()
                value.isEmpty() -> expandHint()
            }
            with(views?.editText) {
                this?.setText(value)
                // Puts the cursor after the last character of the new text.
                this?.setSelection(this?.text?.length ?: 0)
            }
            views?.tvHint?.setTextColor(
                ContextCompat.getColor(
                    context,
                    resolveAttrResourceId(
                        when {
                            // hasFocus() here is this layout's, true when the EditText inside it
                            // holds focus: unfocused success gives the positive color, other
                            // unfocused cases the secondary color, and focus gives purple.
                            hasFocus().not() && isSuccess -> R.attr.kColor_textPositive
                            hasFocus().not() -> R.attr.kColor_textSecondary_1
                            else -> R.attr.kColor_textPurple_2
                        },
                        context
                    )
                )
            )
            // Recorded after the hint move so the next assignment compares against this value.
            lastText = value
        }

    val editable: Editable?
        get() = views?.editText?.text

    fun addFilters(filters: List<InputFilter>) {
        views?.editText?.apply {
            // Appends to the existing filters, so a LengthFilter set by characterLimit is kept;
            // characterLimit later drops only LengthFilters.
            this.filters = this.filters + filters.toTypedArray()
        }
    }

    fun addTextChangedCallback(action: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
        // Each call adds another watcher; the adapter forwards only onTextChanged.
        views?.editText?.addTextChangedListener(TextChangedAdapter(action))
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        views?.editText?.addTextChangedListener(textWatcher)
    }

    /** The same as [addTextWatcher], under the EditText name the forms call. */
    fun addTextChangedListener(textWatcher: TextWatcher) = addTextWatcher(textWatcher)

    /** Moves the focus into the text and opens the keyboard on it. */
    fun requestInputFocus() {
        // Unlike focusAndShowKeyboard, this does not call requestFocus itself before
        // showKeyboardDelayed.
        views?.editText?.let { showKeyboardDelayed(context, it, 1) }
    }

    fun removeTextWatcher(textWatcher: TextWatcher) {
        views?.editText?.removeTextChangedListener(textWatcher)
    }

    fun shrinkHint() {
        views?.apply {
            // A 500 ms eased transition; beginDelayedTransition animates the size and constraint
            // changes made just after it on this layout.
            val transition = AutoTransition().apply {
                duration = 500
                interpolator = AccelerateDecelerateInterpolator()
            }
            TransitionManager.beginDelayedTransition(this@KTextInputEditText, transition)
            // TextView.textSize set from Kotlin is in sp: 12sp for the raised label against 18sp
            // in expandHint.
            tvHint.textSize = 12.0f
            errorConstraints.applyTo(this@KTextInputEditText)
        }
    }

    private var detachedViews: InputFieldBinding? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On the first attach views already holds the binding from onFinishInflate and
        // detachedViews is still null, so the guard keeps it.
        if (views == null) views = detachedViews
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // While detached, every setter only updates its backing field and the other methods do
        // nothing; onAttachedToWindow restores the bindings kept here.
        detachedViews = views
        views = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Every child of the inflated layout is required
        fun <T : View> requireChild(id: Int): T = findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        // Each child is looked up before the binding is built, so any missing one throws before
        // views is assigned.
        views = requireChild<EditText>(R.id.edit_text).let {
            requireChild<ImageView>(R.id.iv_state).let { icon ->
                requireChild<ConstraintLayout>(R.id.layout_edit_text).let { container ->
                    requireChild<AppCompatTextView>(R.id.tv_count).let { label ->
                        requireChild<TextView>(R.id.tv_hint).let { hintView ->
                            requireChild<AppCompatTextView>(R.id.tv_msg).let { message ->
                                InputFieldBinding(
                                    it,
                                    icon,
                                    container,
                                    label,
                                    hintView,
                                    message
                                )
                            }
                        }
                    }
                }
            }
        }
        views?.apply {
            // Pushes the values stored by init, whose setters ran while views was still null.
            layoutEditText.elevation = elevation
            tvHint.text = hint
            // DEFAULT_FLAG means no ktie_inputType was given, so the layout's own input type is
            // kept.
            if (inputType != DEFAULT_FLAG) editText.inputType = inputType
            val purple2Color: Int = ContextCompat.getColor(
                context,
                resolveAttrResourceId(
                    R.attr.kColor_textPurple_2,
                    context
                )
            )
            val secondaryColor = ContextCompat.getColor(
                context,
                resolveAttrResourceId(
                    R.attr.kColor_textSecondary_1,
                    context
                )
            )
            val thirdColor = ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_textTertiary, context))
            ObjectAnimator.ofInt(tvHint, "textColor", secondaryColor, purple2Color).apply {
                setEvaluator(ArgbEvaluator())
            }
            // Both sets are cloned from the layout as inflated, so the only difference between
            // them is the hint's vertical bias set next.
            hintConstraints.clone(this@KTextInputEditText)
            errorConstraints.clone(this@KTextInputEditText)
            // A bias of 0.2 places the hint a fifth of the way along its vertical constraints,
            // nearer the top, in the shrunk layout.
            errorConstraints.getConstraint(R.id.tv_hint).layout.verticalBias = 0.2f
            // Starts in the expanded state with the 18sp hint.
            expandHint()
            applyStrokeColor(thirdColor, thick = false)
            tvHint.setTextColor(secondaryColor)
            // This setter runs applyFocusColors, so the stroke and hint colors end on the focused
            // or unfocused values rather than those set on the two lines above.
            hasError = false
            // Replaces any focus listener the EditText had, receiving this view and the binding.
            editText.onFocusChangeListener = TextFieldFocusListener(this@KTextInputEditText, this)
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Example: a limit of 20 and 5 characters give "5/20"; with no limit the
                    // counter is hidden while its text reads "5/0".
                    tvCount.isVisible = s.isNullOrEmpty().not() && characterLimit != null
                    tvCount.text = "${s?.length}/${characterLimit ?: 0}"
                }
            })
        }
    }

    fun expandHint() {
        views?.apply {
            val transition = AutoTransition().apply {
                duration = 500
                interpolator = AccelerateDecelerateInterpolator()
            }
            TransitionManager.beginDelayedTransition(this@KTextInputEditText, transition)
            // The 18sp expanded hint, paired with hintConstraints.
            tvHint.textSize = 18.0f
            hintConstraints.applyTo(this@KTextInputEditText)
        }
    }

    fun applyFocusColors(hasFocus: Boolean) {
        views?.apply {
            // Any error message or success icon is hidden first, since this is the state both
            // hasError and isSuccess fall back to.
            tvMsg.isVisible = false
            val purple2Color: Int = ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_textPurple_2, context))
            val secondaryColor: Int = ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_textSecondary_1, context))
            ivState.isVisible = false
            val thirdColor = ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_separator_backgroundStrong, context))
            // Focused: a 2dp purple stroke and a purple hint; unfocused: a 1dp separator-colored
            // stroke and the secondary hint color.
            if (hasFocus) {
                applyStrokeColor(purple2Color, true)
                tvHint.setTextColor(purple2Color)
            } else {
                applyStrokeColor(thirdColor, false)
                tvHint.setTextColor(secondaryColor)
            }
        }

    }

    fun showError() {
        val errorColor = ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_textNegative, context))
        // A 2dp stroke in the negative color; the message line appears only when error is
        // non-empty.
        applyStrokeColor(errorColor, true)
        views?.apply {
            tvHint.setTextColor(errorColor)
            tvMsg.setTextColor(errorColor)
            tvMsg.isVisible = error.isNotEmpty()
            tvMsg.text = error
        }
    }

    fun setOnEditorActionListener(l: (v: TextView?, actionId: Int, event: KeyEvent?) -> Boolean) {
        // Replaces any earlier editor action listener on the EditText.
        views?.editText?.setOnEditorActionListener(EditorActionDelegate(l))
    }

    fun setOnFocusChangeListener(l: (view: View, hasFocus: Boolean) -> Unit) {
        // Only stores the lambda; the EditText's own focus listener stays the one installed in
        // onFinishInflate.
        focusChangeListener = l
    }

    fun setSelection(index: Int) {
        // The index must lie within the current text length, or EditText.setSelection throws.
        views?.editText?.setSelection(index)
    }

    fun focusAndShowKeyboard() {
        views?.editText?.apply {
            // Focus is requested before the keyboard call, so the keyboard opens on a focused
            // EditText.
            requestFocus()
            showKeyboardDelayed(this@KTextInputEditText.context, this, 1)
        }
    }


    /**
     * Applies the given stroke color to the text field background,
     * with an optional increase in stroke thickness.
     *
     * @param strokeColor The color to apply to the stroke of the text field.
     * @param thick If true, the stroke thickness is increased to 2dp,
     *              otherwise a standard 1dp stroke is used.
     */
    fun applyStrokeColor(strokeColor: Int, thick: Boolean) {

        // The resource is the same whatever customBackground holds.
        val drawableResId = R.drawable.bg_round_16

        //  Construct the drawable
        val resources = resources
        // The cast throws if the resource is not a LayerDrawable.
        val drawable = ResourcesCompat.getDrawable(resources, drawableResId, null) as LayerDrawable
        // Set background and stroke color

        val backgroundPrimaryColor = ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_backgroundPrimary_1, context))

        // dpToPx turns 2 or 1 dp into a pixel width.
        val strokeWidth = dpToPx(if (thick) 2 else 1)
        // Only the layer tagged R.id.stroke is used; if it is missing or not a GradientDrawable,
        // the container's background is set to null.
        val layerDrawable = drawable.findDrawableByLayerId(R.id.stroke) as? GradientDrawable
        // mutate gives this drawable its own state, so the color and stroke changes do not spread
        // to other drawables loaded from the same resource.
        layerDrawable?.mutate()
        layerDrawable?.apply {
            setColor(backgroundPrimaryColor)
            setStroke(strokeWidth, strokeColor)
        }
        // Apply the stroke layer as the text field background
        views?.layoutEditText?.background = layerDrawable
    }

    /**
     * Lets a plain lambda receive text changes; beforeTextChanged and afterTextChanged are
     * ignored.
     */
    private class TextChangedAdapter(
        private val callback: (
            text: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) -> Unit
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            callback(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    companion object {
        /**
         * The input type value meaning unset, matching the 0 default read in init.
         */
        const val DEFAULT_FLAG = 0
    }

    init {
        // Inflates the children into this layout; they are bound only later, in onFinishInflate.
        View.inflate(context, R.layout.view_text_input_edit_text, this)
        attrs.let {
            // Obtain the attributes from the XML layout file.
            var attributes: TypedArray? = null
            try {
                // The defStyleAttr passed here is 0, so values come from the XML attributes and
                // the theme, not from the textinputstyle attribute given to the superclass.
                attributes = context.obtainStyledAttributes(it, R.styleable.KTextInputEditText, 0, 0)
                // The hint, the input type and the elevation are read. Any
                // exception is logged and the defaults remain, and the finally block recycles the
                // array either way.
                hint = attributes?.getString(R.styleable.KTextInputEditText_ktie_hint).orEmpty()
                // Goes through the inputType setter, which only stores the value because views is
                // still null here.
                inputType = attributes?.getInt(R.styleable.KTextInputEditText_ktie_inputType, 0) ?: 0
                elevation = attributes?.getDimension(R.styleable.KTextInputEditText_ktie_elevation, 0f) ?: 0f
            } catch (exception: Exception) {
                Log.e("KTextInput", exception.message ?: "error")
            } finally {
                attributes?.recycle()
            }
        }
    }
}
