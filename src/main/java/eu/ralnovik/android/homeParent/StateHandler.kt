/*
 * Dispatches on the state's step. A BooleanStep toggles the highlight on the R.id.activity tab,
 * with the same ring-bell drawable as both plain and highlighted icon. IdleStep changes nothing,
 * and DismissedStep opens ReferralParentStoryActivity.
 */
package eu.ralnovik.android.homeParent

import android.content.Intent
import android.graphics.Point
import eu.ralnovik.android.R
import eu.ralnovik.android.referral.parent.ReferralParentStoryActivity

/**
 * Maps each HomeParentViewModel state onto tab highlights or navigation in the activity.
 */
class StateHandler(private val activity: MainParentActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Cast throws if anything but a HomeParentViewModel.State is delivered.
        val state = value as HomeParentViewModel.State
        when (val step = state.step) {
            is HomeParentViewModel.HomeStep.BooleanStep -> activity.setTabHighlight(R.id.activity, step.enabled, R.drawable.ic_nav_ringbell, R.drawable.ic_nav_ringbell, Point(6, 6))
            HomeParentViewModel.HomeStep.IdleStep -> Unit
            // Each delivery of this step starts a new activity, so receiving the same state twice
            // opens the story screen twice.
            HomeParentViewModel.HomeStep.DismissedStep -> activity.startActivity(Intent(activity, ReferralParentStoryActivity::class.java))
            is HomeParentViewModel.HomeStep.TabHighlightStep -> for (tab in step.tabHighlight) {
                activity.setTabHighlight(tab.index, tab.isHighlight, tab.icon, tab.highlightIcon, tab.point)
            }
        }

    }
}
