package eu.ralnovik.android.bankinfo

import android.app.Activity
import androidx.preference.PreferenceManager
import eu.ralnovik.android.bankinfo.BankInfoExplanationFragment as BankInfoDialog

class DelayDismissAction(val action: BankInfoDialog.Action, val dialog: BankInfoDialog) : () -> Unit {
    override fun invoke() {
        // Only DELAY stores the preference and reports success to the parent; every action closes
        // the dialog.
        if (action === BankInfoDialog.Action.DELAY) {
            PreferenceManager.getDefaultSharedPreferences(dialog.requireContext()).edit().putBoolean(BankInfoDialog.DELAY_KEY, true).apply()
            // Does nothing when the dialog has no parent fragment.
            dialog.parentFragment?.onActivityResult(BankInfoDialog.REQUEST_CODE, Activity.RESULT_OK, null)
        }
        dialog.closeSelf()
    }
}
