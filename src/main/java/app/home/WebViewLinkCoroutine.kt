/*
 * Opens a URL in the in-app WebView screen, but only after the allowlist checker accepts it.
 */
package app.home

import eu.ralnovik.android.common.WebViewActivity
import eu.ralnovik.android.home.MainActivity
import app.cards2.UriAllowlistChecker

// Coroutine for WebView link handling
class WebViewLinkCoroutine(
    private val url: String,
    private val activity: MainActivity,
    private val injectedUriAllowlistChecker: Lazy<UriAllowlistChecker>,
) {
    suspend fun run() {
        // The checker is resolved lazily, on the first run.
        val isUrlAllowed = injectedUriAllowlistChecker.value.isUriAllowed(url)

        // Disallowed URLs are dropped silently, with no fallback.
        if (isUrlAllowed) {
            activity.startActivity(
                WebViewActivity.IntentFactory.create(activity, url),
            )
        }

    }
}
