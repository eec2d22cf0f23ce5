/*
 * Observer for UI events that passes only ChildDetailViewModel.Effect instances to the activity's
 * handleEffect. Every other event type is dropped without action.
 */
package app.childdetail

import androidx.lifecycle.Observer
import app.di2.StateViewModel
import eu.ralnovik.android.homeParent.child.ChildDetailActivity
import eu.ralnovik.android.homeParent.child.ChildDetailViewModel

internal class ViewStateObserver(private val activity: ChildDetailActivity) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(it: StateViewModel.UiEvent) {
        if (it is ChildDetailViewModel.Effect) activity.handleEffect(effect = it)
    }
}
