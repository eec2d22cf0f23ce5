/*
 * Runs one of two deferred UI actions chosen by taskId, with target and argument cast to the types
 * that action needs.
 */
package app.onboarding2

import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KTextInputEditText
import io.intercom.android.sdk.helpcenter.webview.HelpCenterWebViewInterface

class DeferredUiTask(
    private val taskId: Int,
    private val target: Any?,
    private val argument: Any?
) : Runnable {

    override fun run() {
        when (taskId) {
            // Task 0 sets the referral-code hint from the parent form fragment's string resources
            // and calls setSuccess(false). Arguments of the wrong type throw ClassCastException.
            0 -> {
                val kTextInputEditText = target as KTextInputEditText
                val parentFormFragment = argument as ParentFormFragment
                val string = parentFormFragment.getString(R.string.onboarding_referral_code_title_parent)
                kTextInputEditText.setHint(string)
                kTextInputEditText.setSuccess(false)
            }
            else -> HelpCenterWebViewInterface.b(target as HelpCenterWebViewInterface, argument as Map<String, String>)
        }
    }
}
