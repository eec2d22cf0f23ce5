package eu.ralnovik.android.signin

import kotlinx.coroutines.CoroutineScope

/** Submits the phone number typed: opens the sign-in session for it (Signin_InitSession). */
fun SubmitPhoneCoroutine(viewModel: SignInViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.initSessionFlow()
}
