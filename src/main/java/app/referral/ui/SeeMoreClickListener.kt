/*
 * A tap opens ReferralParentSeeMoreActivity. The fragment attaches this listener to both the
 * invitations row and the see-more text, but only when at least one invitation exists.
 */
package app.referral.ui

import android.content.Intent
import android.view.View
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreActivity

class SeeMoreClickListener(
    private val fragment: ReferralParentFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.startActivity(
            Intent(
                fragment.requireContext(),
                ReferralParentSeeMoreActivity::class.java
            )
        )
    }
}
