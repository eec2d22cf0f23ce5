/*
 * Observer that forwards each UI event to the activity's navigation handler.
 */
package app.signin.ui

import androidx.lifecycle.Observer
import eu.ralnovik.android.signin.SignInActivity
import eu.ralnovik.android.signin.SignInViewModel
import app.di2.StateViewModel

class SignInObserver(
    val activity: SignInActivity,
) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(event: StateViewModel.UiEvent) {
        // Any UiEvent that is not a SignInViewModel.Event makes this cast throw.
        activity.handleNavigationEvent(event as SignInViewModel.Event)
    }
}
