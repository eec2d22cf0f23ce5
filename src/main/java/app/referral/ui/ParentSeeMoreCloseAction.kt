/*
 * Closes the see-more activity when invoked, for use as a click callback.
 */
package app.referral.ui

import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreActivity

class ParentSeeMoreCloseAction(private val activity: ReferralParentSeeMoreActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
