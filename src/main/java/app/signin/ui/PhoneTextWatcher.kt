/*
 * TextWatcher that asks the activity to refresh its pin digits after every text change; the before
 * and during callbacks do nothing.
 */
package app.signin.ui

import android.text.Editable
import android.text.TextWatcher
import eu.ralnovik.android.signin.SignInActivity

class PhoneTextWatcher(
    val activity: SignInActivity,
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) = activity.updatePinDigits()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
