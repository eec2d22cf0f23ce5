/*
 * On click, closes the owning onboarding fragment, then shows a new KycFragment wrapped in a
 * LegacyBottomSheetFragment on the host activity's fragment manager.
 */
package app.childselect

import android.view.View
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment
import kyc.KycFragment

class HelpDialogClickListener(private val owner: OnboardingSimpleInformationFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        owner.closeSelf()
        KycFragment().let {
            val bottomSheetFragment = LegacyBottomSheetFragment(it)
            bottomSheetFragment.show(
                owner.requireActivity().supportFragmentManager,
                it.fragmentTag
            )
        }
    }
}
