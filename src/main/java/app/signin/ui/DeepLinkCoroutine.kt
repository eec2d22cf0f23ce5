/*
 * Suspending hook that hands an AppsFlyer deep-link result to the view model's deep-link manager.
 */
package app.signin.ui

import com.appsflyer.deeplink.DeepLinkResult
import eu.ralnovik.android.signin.SignInViewModel2

suspend fun SignInViewModel2.deepLinkCoroutine(result: DeepLinkResult) {
    deepLinkManager.handle(result)
}
