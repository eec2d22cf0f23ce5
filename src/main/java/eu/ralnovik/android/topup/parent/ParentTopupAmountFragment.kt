/*
 * Shows the amount step of the parent top-up and handles the view model's actions. The view model
 * gets the child id and card-order flag from the fragment arguments. Dismiss opens a dialog, and
 * Confirm moves on to the reason step.
 */
package eu.ralnovik.android.topup.parent

import androidx.navigation.fragment.findNavController
import alvibex.AlviBexFragment
import eu.ralnovik.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import topup2.BaseTopupFragment
import topup2.TopupAmountViewModel
import topup3.ChildTopupViewModel

class ParentTopupAmountFragment : BaseTopupFragment() {

    /**
     * Both parameters are null when arguments are null, and a missing flag key reads as false.
     */
    override val viewModel: ChildTopupViewModel by viewModel {
        parametersOf(
            arguments?.getString("EXTRA_CHILD_ID"),
            arguments?.getBoolean("EXTRA_CARD_ORDER")
        )
    }

    override fun handleEvent(path: TopupAmountViewModel.Action) {
        when (path) {
            TopupAmountViewModel.Action.Dismiss -> AlviBexFragment.newInstance(AlviBexFragment.DEFAULT_CONFIG).show(
                childFragmentManager, CARD_PICKER_FRAGMENT_TAG
            )
            is TopupAmountViewModel.Action.Confirm -> findNavController().navigate(R.id.topupReasonFragment)
        }
    }

    companion object {
        const val CARD_PICKER_FRAGMENT_TAG = "CARD_PICKER_FRAGMENT_TAG"
    }
}
