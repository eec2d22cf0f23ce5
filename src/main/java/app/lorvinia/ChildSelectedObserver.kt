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
        // Only ChildSelected navigates, passing fragment.childId as read when the event arrives
        // under ARGS_CHILD_ID. Every other UiEvent is ignored.
        when (it) {
            is ParentLorviNiaViewModel.ParentLinkState.ChildSelected ->
                fragment.findNavController().navigate(
                    R.id.action_link_parent_to_amount,
                    bundleOf("ARGS_CHILD_ID" to fragment.childId)
                )
            else -> {
            }
        }
    }
}
