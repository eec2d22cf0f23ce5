/*
 * Closes the explanation dialog. For the DELAY action only, it first stores the delay flag in the
 * default shared preferences and reports RESULT_OK, with the explanation request code, to the
 * dialog's parent fragment.
 */
package eu.ralnovik.android.bankinfo

import android.app.Activity
import androidx.preference.PreferenceManager

class DelayDismissAction(val action: BankInfoExplanationFragment.Action, val dialog: BankInfoExplanationFragment) : () -> Unit {
    override fun invoke() {
        if (action === BankInfoExplanationFragment.Action.DELAY) {
            PreferenceManager.getDefaultSharedPreferences(dialog.requireContext()).edit().putBoolean(BankInfoExplanationFragment.DELAY_KEY, true).apply()
            dialog.parentFragment?.onActivityResult(BankInfoExplanationFragment.REQUEST_CODE, Activity.RESULT_OK, null)
        }
        dialog.closeSelf()
    }
}
