/*
 * Reacts to one-off UI events from the invitation view model on behalf of its fragment. A success
 * keeps the submit button loading and moves on to the confirmation screen. An error stops the
 * loading state, hides the keyboard and shows a long, error-styled snackbar with the event's
 * message. Any other effect is ignored.
 */
package app.obratro.invitation

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.di2.StateViewModel
import app.extensions.styleErrorSnackbar
import app.ui.text3.hideKeyboard
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R
import eu.ralnovik.android.obratro.ObratroInvitationDataFragment
import eu.ralnovik.android.obratro.ObratroInvitationViewModel

class ObratroDataObserver(private val fragment: ObratroInvitationDataFragment) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(value: StateViewModel.UiEvent) {
        // The cast throws if an event that is not an Effect reaches this observer.
        val effect = value as ObratroInvitationViewModel.Effect
        when (effect) {
            ObratroInvitationViewModel.Effect.Success -> {
                fragment.binding?.submitButton?.setLoading(true)
                fragment.findNavController().navigate(R.id.action_obraTroEntryFragment_to_obratroInvitationConfirmationFragment)
            }
            is ObratroInvitationViewModel.Effect.Error -> {
                fragment.binding?.submitButton?.setLoading(false)
                hideKeyboard(fragment.requireContext(), fragment.requireView(), 0)
                val snackbar = Snackbar.make(fragment.requireView(), effect.msg, Snackbar.LENGTH_LONG)
                snackbar.styleErrorSnackbar()
                snackbar.show()
            }
            else -> {}
        }
    }
}
