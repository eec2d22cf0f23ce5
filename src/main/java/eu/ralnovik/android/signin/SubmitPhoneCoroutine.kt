package eu.ralnovik.android.signin

import kotlinx.coroutines.CoroutineScope

/** Submits the phone number typed: opens the sign-in session for it (Signin_InitSession). */
class SubmitPhoneCoroutine(private val viewModel: SignInViewModel) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.initSessionFlow()
}
