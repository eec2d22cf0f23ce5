/*
 * Passes every edit of the OTP input on to the state's onOtpChanged callback as a plain string,
 * and leaves the before and after hooks empty.
 */
package app.checkotp.listeners

import android.text.Editable
import android.text.TextWatcher
import eu.ralnovik.android.checkOtp.CheckOtpViewModel

internal class OtpTextWatcher(private val state: CheckOtpViewModel.State) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text is skipped, so the callback only ever gets a string.
        s?.let {
            state.otpFieldUiModel.onOtpChanged.invoke(it.toString())
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
