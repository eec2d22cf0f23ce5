/*
 * Turns UiEvent emissions into navigation for a LorviNiaParentFragment. When an Amount link state
 * arrives, the fragment's NavController moves to the amount screen and passes the child id in a
 * bundle. Navigation happens at emission time, so the fragment must then be hosted by a
 * NavController.
 */
package app.lorvinia

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.lorvinia.parent.LorviNiaParentFragment
import eu.ralnovik.android.lorvinia.parent.ParentLorviNiaViewModel

class ChildSelectedObserver(
    val fragment: LorviNiaParentFragment
) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(it: StateViewModel.UiEvent) {
        // Only Amount navigates, passing the event's child id
        // under ARGS_CHILD_ID. Every other UiEvent is ignored.
        when (it) {
            is ParentLorviNiaViewModel.ParentLinkState.Amount ->
                fragment.findNavController().navigate(
                    R.id.action_link_parent_to_amount,
                    bundleOf("ARGS_CHILD_ID" to it.childId)
                )
            else -> {
            }
        }
    }
}
