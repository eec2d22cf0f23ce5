/*
 * Asks the flow controller for tab 0, then sets the activity's pager to item 2.
 */
package eu.ralnovik.android.home

import kotlinx.coroutines.CoroutineScope

class TabSelectionLambda(val activity : MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { MainActivity.flowController(activity).selectTab(0)
        activity.pager.currentItem = 2 }

}
