/*
 * Sends an empty confirmation result from the settings sheet to its result listener, then
 * dismisses the sheet.
 */
package app.onboarding2

import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf

class ConfirmationResultAction(private val sheet: SettingsFragment) : () -> Unit {

    override fun invoke() {
        val bundle = bundleOf()
        sheet.setFragmentResult("REQUEST_KEY_CONFIRMATION", bundle)
        sheet.dismiss()
    }
}
