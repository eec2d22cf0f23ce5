package signin

import eu.ralnovik.android.signin.SignInActivity
import eu.ralnovik.android.signin.SignInViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Hands each navigation event of the sign-in view model to SignInActivity. */
class NavigationEventHandler(private val activity: SignInActivity) : FlowCollector<SignInViewModel.Event> {
    override suspend fun emit(value: SignInViewModel.Event) = activity.handleNavigationEvent(value)
}
