/*
 * Turns UI events into navigation or dismissal for the fragment it is built with. The integer kind
 * selects which fragment type that is. The owner is cast on every event, so a mismatched owner
 * throws ClassCastException on the first event it gets.
 */
package almefen

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.offboarding.OffboardingTooMuchMoneyInfosFragment
import eu.ralnovik.android.offboarding.toomuchmoney.OffboardingTooMuchMoneyFragment
import eu.ralnovik.android.offboarding.toomuchmoney.OffboardingTooMuchMoneyViewModel
import androidx.navigation.fragment.NavHostFragment

// kind 0 handles events of a AlmeFenFragment, any other kind those of an OffboardingTooMuchMoneyFragment
class FragmentObserver(
    private val owner: Fragment,
    private val kind: Int,
) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(event: StateViewModel.UiEvent) {
        when (kind) {
            0 -> {
                val fragment = owner as AlmeFenFragment
                when {
                    event is AlmeFenViewModel.Event.Close -> fragment.dismiss()
                }
            }
            else -> {
                val fragment = owner as OffboardingTooMuchMoneyFragment
                when {
                    // Events that are not an Action return without doing anything.
                    event !is OffboardingTooMuchMoneyViewModel.Action -> return
                    // Back pops the NavController that hosts the fragment. Close finishes the
                    // whole activity. OpenInfos shows the infos sheet on the child fragment
                    // manager under a fixed tag.
                    event == OffboardingTooMuchMoneyViewModel.Action.BackAction -> NavHostFragment.findNavController(fragment).popBackStack()
                    event == OffboardingTooMuchMoneyViewModel.Action.CloseAction -> fragment.requireActivity().finish()
                    event == OffboardingTooMuchMoneyViewModel.Action.OpenInfosAction -> OffboardingTooMuchMoneyInfosFragment().show(fragment.childFragmentManager, "OffboardingTooMuchMoneyInfosFragment")
                }
            }
        }
    }
}
