/*
 * Turns the ask-parent screen's Dismissed event into an empty "REQUEST_ASK_PARENT" fragment
 * result, then closes the screen.
 */
package ys

import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import app.di2.StateViewModel
import recurring.topup.askparent.AskParentFragment
import recurring.topup.askparent.AskParentViewModel
import androidx.core.os.bundleOf

fun AskParentFragment.newObserverAskParent() = Observer<StateViewModel.UiEvent> { event ->
    when (event as AskParentViewModel.AskParentEvent) {
        AskParentViewModel.AskParentEvent.Dismissed -> {
            // The bundle is empty, so the request key alone tells the listener that the screen was
            // dismissed.
            setFragmentResult("REQUEST_ASK_PARENT", bundleOf())
            dismiss()
        }
    }
}
