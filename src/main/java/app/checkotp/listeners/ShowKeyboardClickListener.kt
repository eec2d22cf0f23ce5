/*
 * On click, focuses the fragment's real OTP input field and asks the input method manager to show
 * the soft keyboard for it.
 */
package app.checkotp.listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import eu.ralnovik.android.checkOtp.CheckOtpFragment

class ShowKeyboardClickListener(private val fragment: CheckOtpFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If the binding or the field is null, the click does nothing.
        fragment.binding?.edittextCheckOtpRealInput?.apply {
            // Focus comes first because showSoftInput works on the view that has input focus.
            requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
