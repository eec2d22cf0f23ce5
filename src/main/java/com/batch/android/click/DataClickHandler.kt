/*
 * Routes clicks by kind: kind 0 forwards to the view model's primary-click handler, and any other
 * kind closes the invitation data screen. Closing is skipped while the navigation controller
 * reports itself busy.
 */
package com.batch.android.click

import android.view.View
import eu.ralnovik.android.obratro.ObratroInvitationDataFragment
import keyboard.KeyboardHelper
import androidx.navigation.fragment.NavHostFragment

class DataClickHandler(
    val value: Any,
    val kind: Int,
) : View.OnClickListener {

override fun onClick(v: View) {
        when (kind) {
            0 -> {
                RecurringTopupAmountViewModel.onPrimaryClick(value as RecurringTopupAmountViewModel, v)
            }
            else -> {
                val fragment = value as ObratroInvitationDataFragment
                
                val navController = NavHostFragment.findNavController(fragment)
                val isBusy = navController.isBusy()
                // A click that arrives while isBusy returns true is dropped rather than queued.
                if (!isBusy) {
                    val context = fragment.requireContext()
                    val referredView = fragment.requireView()
                    // The keyboard is hidden before the activity finishes, using the fragment's
                    // own view.
                    KeyboardHelper.hideKeyboard(context, referredView, 0)
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
