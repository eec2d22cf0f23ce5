/*
 * Handles two kinds of result for its host fragment. Activity results need the host to be a
 * RecurringTopupConfirmFragment, and fragment results need a VaultRecurringSavingsFlowFragment. An
 * activity result with code 999 either reports an error, which stops authorization and shows a red
 * error dialog, or passes a success event carrying the returned string to the fragment.
 */
package app.recurring.topup

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.dialogs.BaseCoroutineFragment
import app.feedback.DialogContent
import eu.ralnovik.android.recurring.confirm.RecurringTopUpConfirmViewModel
import eu.ralnovik.android.recurring.confirm.RecurringTopupConfirmFragment
import eu.ralnovik.android.vault.recurringsavings.flow.VaultRecurringSavingsFlowFragment

class TopUpResultListener(private val host: BaseCoroutineFragment) : ActivityResultCallback<ActivityResult>,
    FragmentResultListener {

    override fun onActivityResult(result: ActivityResult) {
        (host as RecurringTopupConfirmFragment).run {
            // 999 is the result code returned by the Google Pay flow
            if (result.resultCode == 999) {
                // The error extra is checked first. The success extra is read only when there is
                // no error string, and if neither is present nothing happens.
                result.data?.extras?.getString("ARG_RESULT_GPAY_ERROR")?.run {
                    viewModel.isAuthorizing.value = false
                    viewModel.feedbackManager.offer(DialogContent.Message.ErrorRed(this))
                } ?: run {
                    result.data?.extras?.getString("ARG_RESULT_GPAY_SUCCESS")
                        ?.run {
                            handleEvent(
                                RecurringTopUpConfirmViewModel.RecurringConfirmEvent.Success(
                                    this
                                )
                            )
                        }
                }
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        (host as VaultRecurringSavingsFlowFragment).run {
            // getInt returns 0 for a missing key, so an absent type or day reaches
            // onSheetResultSet as 0.
            val type = result.getInt("type")
            val day = result.getInt("day")
            flowViewModel.onSheetResultSet(
                type, day)
        }
    }
}
