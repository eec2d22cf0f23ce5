/*
 * Opens a URL in WebViewActivity only after the allowlist checker accepts it. A rejected URL is
 * dropped silently, and the checker is resolved on the first call to open.
 */
package app.fragment

import app.cards2.UriAllowlistChecker
import eu.ralnovik.android.common.WebViewActivity

class WebViewOpenAction(
    private val url: String,
    private val dependencies: FragmentDependencies,
    private val checkLazy: Lazy<UriAllowlistChecker>
) {
    suspend fun open() {
        val isAllowed = checkLazy.value.isUriAllowed(url)
        if (isAllowed) {
            // requireContext3 throws when the fragment is detached, so open must run while the
            // fragment is attached.
            dependencies.fragment.startActivity(
                WebViewActivity.IntentFactory.create(
                    dependencies.requireContext3(),
                    url
                )
            )
        }
    }
}
