/*
 * Forwards each AppsFlyer deep-link result into SignInViewModel2's viewModelScope, where
 * deepLinkCoroutine handles it; the callback returns at once, and the work is cancelled when that
 * view model is cleared.
 */
package app.childselect

import androidx.lifecycle.viewModelScope
import app.signin.ui.deepLinkCoroutine
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import eu.ralnovik.android.signin.SignInViewModel2
import kotlinx.coroutines.launch

/** Hands an AppsFlyer deep link to SignInViewModel2's deep-link handler. */
class HomeParentDeepLinkListener(private val viewModel: SignInViewModel2) : DeepLinkListener {
    override fun onDeepLinking(result: DeepLinkResult) {
        viewModel.viewModelScope.launch { viewModel.deepLinkCoroutine(result) }
    }
}
