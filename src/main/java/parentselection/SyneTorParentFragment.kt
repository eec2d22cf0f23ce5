/*
 * Shows a bottom sheet with two parent rows and reports which parent was tapped. The view model's
 * state fills the two included row layouts. Its one-shot events carry the chosen parent's id,
 * which the sheet hands back through the fragment result API before it closes. Both streams are
 * observed with the view lifecycle owner, so updates stop once the sheet's view is destroyed.
 */
package parentselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.di2.observeEvents
import app.dialogs.BaseBottomSheetFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentSyneTorParentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import parentrow.bindParentUi
import app.ui2.viewBinding

class SyneTorParentFragment : BaseBottomSheetFragment() {

    /* Binding */

    private val binding by viewBinding { FragmentSyneTorParentBinding.bind(it) }

    /* View models */

    private val viewModel by viewModel<SyneTorViewModel>()

    companion object {
        // Callers listen on REQUEST_KEY_PARENT and read the parent id as a String under
        // BUNDLE_ARG_PARENT_ID, so both sides must use these constants.
        const val BUNDLE_ARG_PARENT_ID = "BUNDLE_ARG_PARENT_ID"
        const val REQUEST_KEY_PARENT = "REQUEST_KEY_PARENT"
    }

    /* Android lifecycle */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ask_selection_parent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // State stays null until the view model has found two parents, so until then the rows keep
        // their layout defaults.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { state ->
            if (state != null) {
                // The binding is nullable here, so a state that arrives while no view is bound is
                // skipped.
                binding?.let { binding ->
                    val step = state.step
                    // Each included row is bound from its own model, which also sets that row's
                    // tap action.
                    binding.includeSyneTorParentFirst.bindParentUi(step.firstParentUiModel)
                    binding.includeSyneTorParentSecond.bindParentUi(step.secondParentUiModel)
                }
            }
        })
        // Type 0 makes SelectionObserver treat this fragment as the parent selection sheet.
        // Kind 0 of SelectionObserver (R8-merged with the rating activity's effects): the chosen parent's id goes back
        // to the caller under REQUEST_KEY_PARENT before the sheet closes
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { effect ->
            if (effect is SyneTorViewModel.ViewAction.Parent) {
                setFragmentResult(REQUEST_KEY_PARENT, bundleOf(BUNDLE_ARG_PARENT_ID to effect.id))
                dismiss()
            }
        }
    }
}
