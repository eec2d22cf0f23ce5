/*
 * A tap opens ReferralParentStoryActivity from the fragment's context, which requireContext only
 * returns while the fragment is attached.
 */
package app.referral.ui

import android.content.Intent
import android.view.View
import eu.ralnovik.android.referral.parent.ReferralParentStoryActivity

class OpenStoryClickListener(
    private val fragment: ReferralParentFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.startActivity(
            Intent(
                fragment.requireContext(),
                ReferralParentStoryActivity::class.java
            )
        )
    }
}
