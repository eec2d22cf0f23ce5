/*
 * Callback that refreshes membership data in the background, then validates the flow for the
 * fragment's flow argument, or finishes the host activity when that argument is null.
 */
package app.parentrequest.handlers

import alvibex.TopUpSuccessDialog
import eu.ralnovik.android.parentrequest.TopupRequestReasonFragment

class SubmitReasonAction(private val fragment: TopupRequestReasonFragment, private val dialog: TopUpSuccessDialog?) : Function0<Unit> {
    override fun invoke() {
        fragment.membershipViewModel.refreshInBackground(true)
        val userId = fragment.flowArgument
        if (userId != null) {
            fragment.flowViewModel.validateFlow(userId, false)
        } else {
            fragment.requireActivity().finish()
        }
    }
}
