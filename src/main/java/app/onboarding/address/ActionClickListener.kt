/*
 * Handles a click in one of two ways chosen by an integer code. Code 0 opens an information bottom
 * sheet about changing the address over the owner's activity. Any other code starts
 * ReferralParentSeeMoreActivity. Each branch casts the owner to a different fragment type, so the
 * code and the owner type must match.
 */
package app.onboarding.address

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.di2.InformationBottomSheetFragment
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.referral.ui.ReferralParentFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreActivity

class ActionClickListener(private val owner: BaseCoroutineFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Each branch's cast throws ClassCastException if the owner is the wrong type, for example
        // code 0 passed with a ReferralParentFragment owner.
        when (action) {
            0 -> {
                val fragment = owner as AddressConfirmationFragment
                val informationBottomSheet = InformationBottomSheetFragment()
                // Existing arguments are kept if already set, so the four keys are added alongside
                // them rather than replacing them.
                val arguments = informationBottomSheet.arguments ?: Bundle()
                arguments.putInt("EXTRA_ICON", R.drawable.emoji_address_info)
                arguments.putInt("EXTRA_TITLE", R.string.information_modify_address_title)
                arguments.putInt("EXTRA_SUBTITLE", R.string.information_modify_address_message)
                arguments.putInt("EXTRA_CTA_TITLE", R.string.common_i_get_it)
                informationBottomSheet.arguments = arguments
                LegacyBottomSheetFragment(informationBottomSheet, false, false)
                    .show(fragment.requireActivity().supportFragmentManager, informationBottomSheet.javaClass.simpleName)
            }
            else ->
                (owner as ReferralParentFragment).startActivity(
                    Intent(
                        owner.requireContext(),
                        ReferralParentSeeMoreActivity::class.java,
                    ),
                )
        }
    }
}
