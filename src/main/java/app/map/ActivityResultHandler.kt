/*
 * Dispatches an activity result to one of two screens. The map screen gets a fresh
 * atmmap.ActivityResultHandler for every result. The card fragment reacts only to result code 999
 * and ignores every other code.
 */
package app.map

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.feedback.DialogContent
import eu.ralnovik.android.atm.AtmMapActivity
import topup2.BaseCardFragment

// kind 0 handles the ATM map screen, any other value the card screen
class ActivityResultHandler(val target: Any, val kind: Int) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                atmmap.ActivityResultHandler(target as AtmMapActivity).onActivityResult(result as ActivityResult)
            }
            else -> {
                val fragment = target as BaseCardFragment
                result as ActivityResult
                if (result.resultCode == 999) {
                    val intent = result.data
                    val gPayError = intent?.extras?.getString("ARG_RESULT_GPAY_ERROR")
                    // A missing or empty error string closes the host activity. A non-empty one
                    // stays on screen as an error dialog posted through the fragment's view model.
                    if (gPayError.isNullOrEmpty()) {
                        fragment.requireActivity().finish()
                    } else {
                        fragment.getViewModel().dialogEvents.post(DialogContent.Error.Text(gPayError))
                    }
                }
            }
        }
    }
}
