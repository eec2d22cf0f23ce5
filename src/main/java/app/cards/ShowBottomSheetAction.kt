/*
 * Opens a newly created KYC fragment inside a legacy bottom sheet on the hosting activity's
 * fragment manager.
 */
package app.cards

import app.dialogs.LegacyBottomSheetFragment
import kyc.KycFragment

class ShowBottomSheetAction(private val screen: CardSettingsFragment) : () -> Unit {
    override fun invoke() {
        val content = KycFragment.newInstance()
        val contentAlias = content
        val sheet = LegacyBottomSheetFragment(contentFragment = content)
        // requireActivity throws IllegalStateException if the fragment is not attached.
        val fragmentManager = screen.requireActivity().supportFragmentManager
        // The content fragment has not been added yet, so its tag is still null here.
        sheet.show(fragmentManager, contentAlias.tag)
    }
}
