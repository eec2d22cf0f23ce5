/*
 * Wraps a phone-number field and a sign-in button. Once inflation finishes, the field is bound and
 * given live number formatting. Callers then attach click and editor-action handlers. setLoading
 * swaps the button's arrow for a loading view while work runs.
 */
package eu.ralnovik.android.designsystem

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.EditorActionDelegate
import app.ui.PhoneSigninClickListener
import binding.SigninPhoneBinding
import eu.ralnovik.android.R
import app.ui.text3.KeyboardUtils

class SigninPhone(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var binding: SigninPhoneBinding? = null

    init {
        inflate(context, R.layout.view_signin_phone, this)
    }

    /**
     * Before inflation finishes, binding is null, so only the backing field is stored and the
     * field view is not updated.
     */
    var text = ""
        set(value) {
            binding?.edPhone?.apply {
                setText(value)
                // Inside apply, text is the field's own content, so the caret lands at the end of
                // whatever the field shows after setText.
                setSelection(text.length)
            }
            field = value
        }

    /**
     * Binding is null until onFinishInflate, so a handler passed before then is dropped without
     * effect.
     */
    fun setClickListener(onClick: (String) -> Unit) {
        binding?.btnSignin?.setOnClickListener(
            PhoneSigninClickListener(this, onClick)
        )
    }

    fun setOnEditorActionListener(l: ((TextView?, Int, KeyEvent?) -> Boolean)) {
        binding?.edPhone?.setOnEditorActionListener(EditorActionDelegate(l))
    }

    fun hideKeyboard() {
        binding?.edPhone?.apply {
            clearFocus()
            KeyboardUtils.hideKeyboard(this@SigninPhone.context, this, 1)
        }
    }

    fun setLoading(loading: Boolean) {
        binding?.apply {
            this.loading.isVisible = loading
            btnSignin.apply {
                if (loading) {
                    setImageDrawable(null)
                } else {
                    setImageResource(R.drawable.ic_arrow_right)
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = SigninPhoneBinding.bind(this)

        // The watcher reformats digits as they are typed, using the numbering rules for region
        // code FR.
        binding?.edPhone?.addTextChangedListener(PhoneNumberFormattingTextWatcher("FR"))
    }
}
