/*
 * Each call launches ReorderAction for the selected id in the home view model's coroutine scope.
 * It returns without waiting for the reorder to finish.
 */
package app.home

import eu.ralnovik.android.home.MainActivity
import kotlinx.coroutines.launch

class SelectIdLambda(private val activity: MainActivity,
                     private val mSelectedId: String) : Function0<Unit> {
    override fun invoke() {
        val mainActivity = activity
        val mSelectedId = mSelectedId
        val children = mainActivity.homeViewModel
        children.launch(
                block = ReorderAction(children, mSelectedId)
        )
    }
}
