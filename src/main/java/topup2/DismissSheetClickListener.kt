/*
 * On click, dismisses the fragment's parent bottom sheet; a parent of any other type is ignored.
 */
package topup2

import android.view.View
import app.dialogs.LegacyBottomSheetFragment

class DismissSheetClickListener(val fragment: TopupCvvTutorialFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.parentFragment as? LegacyBottomSheetFragment)?.dismiss()
    }
}
