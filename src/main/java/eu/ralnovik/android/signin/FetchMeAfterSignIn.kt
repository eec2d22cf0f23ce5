package eu.ralnovik.android.signin

import logging.Logger

/**
 * After a sign-in success, refetches both family and me
 * and publishes the retrieved me.
 */
suspend fun SignInViewModel.fetchMeAfterSignIn() {
    meRepository.refreshFamily(forceFromRemote = true)
    // A null me is only logged, and Completed is still published with null.
    val me = meRepository.refreshMe(forceUpdate = true).also {
        if (it == null) Logger.error(Throwable("Error while retrieving me after a signIn success"))
    }
    updateState { it.copy(effect = SignInViewModel.Effect.Completed(me)) }
}
