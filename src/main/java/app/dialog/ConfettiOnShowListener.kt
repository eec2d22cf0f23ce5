/*
 * Starts deferred confetti work when the dialog is shown, choosing it by two flags of the owning
 * FeedbackDialog; each set flag posts its own runnable, so both may be queued.
 */
package app.dialog

import android.content.DialogInterface
import app.binding.LottieButtonsBinding
import app.common.ViewPostRunnable

class ConfettiOnShowListener(
	private val binding: LottieButtonsBinding,
	private val owner: FeedbackDialog
) : DialogInterface.OnShowListener {
	override fun onShow(di: DialogInterface) {
		if (owner.confettiHidden) {
			// Posting with zero delay defers ViewRunnable until after onShow returns.
			binding.containerConfetti.postDelayed(ViewRunnable(binding, 0), 0)
		}
		if (owner.confettiDisabled) {
			binding.containerConfetti.postDelayed(ViewPostRunnable(binding, 3), 0)
		}
	}
}
