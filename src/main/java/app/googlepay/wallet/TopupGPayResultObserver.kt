/*
 * Turns the top-up presenter's UI events into activity actions. Errors and successes set result
 * code 999 with an extra and finish the activity. ShowGPay launches the payment sheet once its
 * task completes, and ShowTimer shows a timer dialog.
 */
package app.googlepay.wallet

import android.content.Intent
import androidx.lifecycle.Observer
import app.dialogs.LegacyBottomSheetFragment
import app.di2.StateViewModel
import app.timer.TimerFragment
import eu.ralnovik.android.topup.gpay.TopupGPayActivity
import eu.ralnovik.android.topup.gpay.TopupGPayPresenter
import topup2.ErrorDialogFactory

class TopupGPayResultObserver(private val activity: TopupGPayActivity) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(uiEvent: StateViewModel.UiEvent) {
        // Any other UiEvent falls through this when and is ignored.
        when (uiEvent) {
            is TopupGPayPresenter.TopupEffect.Error -> {
                val data = Intent().apply {
                    putExtra("ARG_RESULT_GPAY_ERROR", uiEvent.error.resolveSpanned(activity).toString())
                }
                // Both outcomes use code 999, so the caller tells them apart by which extra is
                // present.
                activity.setResult(999, data)
                activity.finish()
            }
            is TopupGPayPresenter.TopupEffect.ShowGPay ->
                uiEvent.task.addOnCompleteListener { activity.paymentLauncher.launch(it) }
            is TopupGPayPresenter.TopupEffect.ShowTimer -> {
                // The "TimerTopUpFragment" tag identifies this dialog in the fragment manager.
                TimerFragment.createDialog(uiEvent.timerType, uiEvent.onDismiss)
                    .show(activity.supportFragmentManager, "TimerTopUpFragment")
            }
            is TopupGPayPresenter.TopupEffect.Success -> {
                val data = Intent().apply {
                    putExtra("ARG_RESULT_GPAY_SUCCESS", uiEvent.childId)
                }
                activity.setResult(999, data)
                activity.finish()
            }
        }
    }
}
