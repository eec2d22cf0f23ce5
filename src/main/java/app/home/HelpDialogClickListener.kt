/*
 * Opens ReferralTeenInfoFragment as a dialog on the activity's support fragment manager whenever
 * the view it is attached to is clicked.
 */
package app.home

import android.view.View
import eu.ralnovik.android.home.MainActivity
import referral.teen.ui.ReferralTeenInfoFragment

class HelpDialogClickListener(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        ReferralTeenInfoFragment().show(activity.supportFragmentManager, "")
    }
}
