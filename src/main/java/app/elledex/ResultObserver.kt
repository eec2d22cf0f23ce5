/*
 * Handles UiEvent values from a StateViewModel for a SimpleStepListFragment, and ignores any event
 * that is not an Event. Each handled event dismisses the owner first. Confirm and Retry then open
 * a follow-up screen inside a LegacyBottomSheetFragment.
 */
package app.elledex

import androidx.lifecycle.Observer
import app.di2.Flow
import app.di2.FlowType
import app.di2.StateViewModel
import app.dialogs.LegacyBottomSheetFragment
import app.onboarding2.ArticleSearchFragment
import kyc.KycFragment

public class ResultObserver(
    private val owner: SimpleStepListFragment,
    ) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(it: StateViewModel.UiEvent) {
        when (it) {
            is Event -> {
                when (it) {
                    Event.Close -> owner.dismiss()

                    Event.Confirm -> {
                        owner.dismiss()
                        val content = KycFragment()
                        // The sheet goes to the activity's fragment manager, not the owner's, so
                        // it is shown apart from the fragment that was just dismissed, and the
                        // content's screenTag is its tag.
                        LegacyBottomSheetFragment(content).show(
                            owner.requireActivity().supportFragmentManager,
                            content.screenTag
                        )
                    }

                    Event.Retry -> {
                        owner.dismiss()
                        val content = ArticleSearchFragment.newInstance(
                            flow = Flow(
                                type = FlowType.CHILD_ADULT_PLACEOFBIRTH
                            ),
                            0f,
                            true,
                        )
                        LegacyBottomSheetFragment(content).show(
                            owner.requireActivity().supportFragmentManager,
                            content.screenTag
                        )
                    }
                }
            }
        }
    }


}
