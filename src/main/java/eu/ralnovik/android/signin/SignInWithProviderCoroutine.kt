/*
 * Signs in with an external authentication provider. It stores the provider on meRepository and
 * sends it with the vendor identifier as query variables. When the response has data and no
 * challenge, it saves the access token and marks the session active. The challenge, which may be
 * null, is then mapped by handleChallenge into the new effect.
 */
package eu.ralnovik.android.signin

import app.extensions2.extractErrorMessage
import app.preferences.token
import app.preferences.vendorIdentifier
import eu.ralnovik.android.data.models.AuthenticationProvider
import eu.ralnovik.android.signin.SignInViewModel.Effect
import io.github.wax911.library.model.request.QueryContainerBuilder

internal suspend fun signInWithProvider(
    viewModel: SignInViewModel,
    authenticationProvider: AuthenticationProvider
) {
    viewModel.meRepository.authenticationProvider = authenticationProvider

    val queryObject = QueryContainerBuilder().apply {
        putVariable("authenticationProvider", viewModel.meRepository.authenticationProvider!!)
        putVariable("vendorIdentifier", viewModel.preferencesStore.vendorIdentifier)
    }
    val response = viewModel.authRepository.signInWithProvider(queryObject)

    if (response.data != null) {
        if(response.data?.challenge == null) {
            viewModel.preferencesStore.token = response.data?.accessToken
            viewModel.sessionManager.sessionActive = true
        }
        val effect = viewModel.handleChallenge(response.data?.challenge)
        viewModel.updateState {
            it.copy(
                effect = effect
            )
        }
    }
    // This check is independent of the data branch. If a response carries both data and errors,
    // this update runs second, so its Error effect replaces the one set above.
    if(!response.errors.isNullOrEmpty()) {
        viewModel.updateState {
            it.copy(
                effect = Effect.Error(response.extractErrorMessage())
            )
        }
    }

}
