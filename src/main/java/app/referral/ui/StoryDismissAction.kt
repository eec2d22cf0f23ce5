/*
 * Dismisses the story by finishing its activity, same as the close action.
 */
package app.referral.ui

import eu.ralnovik.android.referral.parent.ReferralParentStoryActivity

class StoryDismissAction(
    private val activity: ReferralParentStoryActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
