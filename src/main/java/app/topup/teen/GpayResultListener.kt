/*
 * Handles an activity result for ChildTopupAmountFragment. Result code 999 either finishes the
 * hosting activity when the error extra is empty or shows it as a red error dialog; other codes
 * are ignored.
 */
package app.topup.teen

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.feedback.DialogContent
import eu.ralnovik.android.topup.teen.ChildTopupAmountFragment

class GpayResultListener(private val fragment: ChildTopupAmountFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val hasFlag = result.resultCode == 999
        with(fragment) {
            when (hasFlag) {
                true -> {
                    // This local shadows the ActivityResult parameter and holds the error text
                    // from the returned extras.
                    val result = result.data?.extras?.getString("ARG_RESULT_GPAY_ERROR")
                    if (result.isNullOrEmpty()) {
                        requireActivity().finish()
                    } else {
                        viewModel.feedbackManager.offer(
                            DialogContent.Message.ErrorRed(message = result)
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
