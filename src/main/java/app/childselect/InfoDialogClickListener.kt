/*
 * Follows the same flow as HelpDialogClickListener, but for a KycRequiredFragment owner. A click
 * closes that fragment, then presents a new KycFragment inside a LegacyBottomSheetFragment over
 * the host activity.
 */
package app.childselect

import android.view.View
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.homeParent.KycRequiredFragment
import kyc.KycFragment

class InfoDialogClickListener(private val parent: KycRequiredFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        parent.closeSelf()
        KycFragment().let {
            val bottomSheetFragment = LegacyBottomSheetFragment(it)
            // The KYC fragment's own fragmentTag is used as the transaction tag.
            bottomSheetFragment.show(
                parent.requireActivity().supportFragmentManager,
                it.fragmentTag
            )
        }
    }
}
