/*
 * Turns address view-model events on a ConfirmationDialogFragment into UI: the settings sheet, the
 * dialog's next flow step, or the VelleVan dialog.
 */
package pritelor.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import app.address.AddressViewModel
import app.vellevan.VelleVanDialog
import app.di2.StateViewModel
import app.onboarding2.ConfirmationDialogFragment
import app.onboarding2.SettingsFragment

/** The address events of a ConfirmationDialogFragment (the role NavigationObserver had for any type but 0). */
class AddressEventObserver(private val dialog: ConfirmationDialogFragment) : Observer<Any> {
    override fun onChanged(event: Any) {
        // Both casts throw ClassCastException if anything other than an AddressViewModel.Event
        // arrives.
        val uiEvent = event as StateViewModel.UiEvent
        val addressEvent = uiEvent as AddressViewModel.Event
        when (addressEvent) {
            AddressViewModel.Event.AddressConfirmation -> {
                val settingsFragment = SettingsFragment().apply {
                    // Reuses the fragment's arguments, or a new Bundle when it has none, so that
                    // EXTRA_FLOW is present and null.
                    val args = arguments ?: Bundle()
                    args.putParcelable("EXTRA_FLOW", null)
                    arguments = args
                }
                settingsFragment.show(dialog.childFragmentManager, "")
            }
            AddressViewModel.Event.NextScreen -> {
                // With no flow on the dialog, this event does nothing.
                dialog.flow?.let {
                    dialog.sharedViewModel.validateFlow(it, false)
                }
            }
            AddressViewModel.Event.VelleVanWithLove -> {
                val velleVanDialog = VelleVanDialog()
                velleVanDialog.show(dialog.childFragmentManager, dialog.fragmentTag)
            }
            else -> Unit
        }
    }
}
