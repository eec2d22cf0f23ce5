/*
 * Handles the congrats screen's UI events for its fragment. It finishes the host activity with or
 * without a result code, or shares the event's text, and ignores any other event type.
 */
package app.teldenex

import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.extensions.share
import eu.ralnovik.android.gartatix.congrats.CongratsViewModel
import eu.ralnovik.android.gartatix.congrats.GartaTixCongratsFragment

class CongratsResultObserver(private val fragment: GartaTixCongratsFragment) :
    Observer<StateViewModel.UiEvent> {

    override fun onChanged(value: StateViewModel.UiEvent) {
        if (value is CongratsViewModel.CongratsEvent) {
            when (value) {
                CongratsViewModel.CongratsEvent.Finish -> {
                    fragment.requireActivity().finish()
                }

                CongratsViewModel.CongratsEvent.Idle -> {
                    // Sets the result code 1000 before finishing, unlike Finish, which closes the
                    // activity without setting a result.
                    fragment.requireActivity().setResult(1000)
                    fragment.requireActivity().finish()
                }

                is CongratsViewModel.CongratsEvent.ShareText -> {
                    // The spanned text is turned into a plain string, so any styling is dropped
                    // before sharing.
                    val messageToShare = value.text.getSpanned(fragment.requireContext()).toString()
                    share(fragment.requireContext(), messageToShare)
                }
            }
        }
    }
}
