/*
 * Closes the story activity when invoked, for use as a callback.
 */
package app.referral.ui

import eu.ralnovik.android.referral.parent.ReferralParentStoryActivity

class StoryCloseAction(private val activity: ReferralParentStoryActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
