/*
 * Opens a new KycFragment inside a LegacyBottomSheetFragment on the activity's fragment manager,
 * using the KYC fragment's own tag.
 */
package app.cards

import app.dialogs.LegacyBottomSheetFragment
import kyc.KycFragment

class ShowDialogLambda(private val fragment: OrderCardShortageFragment) : Function0<Unit> {
    override fun invoke() {
        val kycFragment = KycFragment()
        // requireActivity throws if the fragment is detached when the callback runs.
        val supportFragmentManager = this.fragment.requireActivity().getSupportFragmentManager()
        LegacyBottomSheetFragment(kycFragment).show(supportFragmentManager, kycFragment.fragmentTag)
    }
}
