/*
 * Birthdate input built from day, month and year fields and an info line below them. The
 * constructor inflates the layout, builds the binding and reads the message attribute.
 * onFinishInflate then attaches a DateTextWatcher to each field, and that watcher feeds
 * dateChangedListener. showMessage recolors the info line and fields for error or normal state.
 * setOnClickListener turns the whole view into a click target instead of a text input.
 */
package eu.ralnovik.android.designsystem

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.EditorActionAdapter
import app.ui.text3.hideKeyboard
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.showKeyboardDelayed
import binding.BirthdateBinding
import androidx.core.content.ContextCompat
import eu.ralnovik.android.R
import timber.log.Timber

class KBirthdateView : ConstraintLayout {

    val binding: BirthdateBinding

    /**
     * Theme colors are resolved once at construction, so a later theme change does not recolor
     * this view.
     */
    private val errorColor = ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_textNegative, context))
    private val secondaryColor = ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_textSecondary_1, context))
    private val primaryColor = ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_textPrimary, context))

    private val editTexts = ArrayList<EditText>()

    /**
     * Starts as a no-op so DateTextWatcher can call it even when no listener is assigned.
     */
    var dateChangedListener: (day: Int, month: Int, year: Int, complete: Boolean) -> Unit = NoOpDateListener

    var message: String = ""
        set(value) {
            showMessage(value, false)
            field = value
        }

    /**
     * editTexts is empty until onFinishInflate, so calls before then, such as the constructor's
     * message assignment, color only the info line.
     */
    fun showMessage(msg: String, error: Boolean) {
        binding.tvInfo.text = msg
        binding.tvInfo.setTextColor(if (error) errorColor else secondaryColor)
        editTexts.forEach { it.setTextColor(if (error) errorColor else primaryColor) }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.view_birthdate, this)

        val edDay: EditText = findRequiredViewById(R.id.ed_day)
        val edMonth: EditText = findRequiredViewById(R.id.ed_month)
        val edYear: EditText = findRequiredViewById(R.id.ed_year)
        // tv_day, tv_month and tv_year are looked up only so a layout missing them fails here.
        findRequiredViewById<AppCompatTextView>(R.id.tv_day)
        val tvInfo: AppCompatTextView = findRequiredViewById(R.id.tv_info)
        findRequiredViewById<AppCompatTextView>(R.id.tv_month)
        findRequiredViewById<AppCompatTextView>(R.id.tv_year)
        binding = BirthdateBinding(edDay, edMonth, edYear, tvInfo)

        // A failure reading the attribute is only logged, and recycle runs either way.
        var array: TypedArray? = null
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.KBirthdateView, 0, 0)
            message = array.getString(0) ?: ""
        } catch (e: Exception) {
            Timber.d("KBirthdateView %s", e.message ?: "error")
        } finally {
            array?.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        editTexts.addAll(listOf(binding.edDay, binding.edMonth, binding.edYear))
        editTexts.forEach {
            it.addTextChangedListener(DateTextWatcher(it, binding, this))
        }

        showKeyboardDelayed(context, binding.edDay, 1)
    }

    /**
     * Fields forward clicks to l and become non-focusable, so they cannot be typed into.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)

        editTexts.forEach {
            it.setOnClickListener(l)
            it.isFocusable = false
        }
        hideKeyboard(context, binding.edDay, 0)
    }

    /**
     * Each field gets its own adapter wrapping the same listener.
     */
    fun setOnEditorActionListener(listener: (tv: TextView?, actionId: Int, event: KeyEvent?) -> Boolean) {
        editTexts.forEach { editText -> editText.setOnEditorActionListener(EditorActionAdapter(listener)) }
    }

    companion object {
        const val ZERO = 0

        /**
         * Only non-null arguments overwrite a field, and each setText fires DateTextWatcher, so
         * the date listener runs and a two-character day or month moves focus on.
         */
        fun setDateFields(birthdateView: KBirthdateView, day: String? = null, month: String? = null, year: String? = null) {
            birthdateView.binding.edDay.let { if (day != null) it.setText(day) }
            birthdateView.binding.edMonth.let { if (month != null) it.setText(month) }
            birthdateView.binding.edYear.let { if (year != null) it.setText(year) }
        }
    }
}
