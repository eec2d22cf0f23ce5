/*
 * Checks the typed phone number with the fragment's session validator. On an error message it
 * hides the keyboard, shows a styled error snackbar and stops. Otherwise it puts the validate
 * button into loading and submits the current flow id with the collected profile as JSON.
 */
package app.onboarding2

import android.view.View
import com.google.android.material.snackbar.Snackbar
import app.ui.text3.KeyboardUtils
import app.di2.Flow
import app.extensions.styleErrorSnackbar

class ValidateAndSubmitClickListener(
    val fragment: ChildPhoneFragment,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        var valid = true
        val value = fragment.session
        // With no binding, the null text becomes the string "null" before validation.
        val message = value.validatePhone(fragment.binding?.phoneNumber?.text.toString()).errorMessage
        if (message != null) {
            fragment.binding?.phoneNumber?.let { inputField ->
                KeyboardUtils.hideKeyboard(fragment.requireContext(), inputField, 0)
            }
            fragment.view?.let { v ->
                val snackbar = Snackbar.make(v, message, 0)
                snackbar.styleErrorSnackbar()
                snackbar.show()
            }
            valid = false
        }

        if (valid) {
            fragment.binding?.buttonValidate?.setLoading(true)
            fragment.childPhoneViewModel.validateFlow(
                    Flow(fragment.flow.id, fragment.collectProfile().toJson()),
                    false
            )
        }
    }
}
