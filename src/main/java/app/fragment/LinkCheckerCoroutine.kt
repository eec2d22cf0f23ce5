package app.fragment

import app.cards2.UriAllowlistChecker
import eu.ralnovik.android.common.WebViewActivity

suspend fun LinkCheckerCoroutine(
    url: String,
    holder: FragmentServices,
    repositoryLazy: Lazy<UriAllowlistChecker>
) {
    // Only open the in-app web view when the checker accepts the URL
    val isUriAllowed = repositoryLazy.value.isUriAllowed(url)

    // A rejected URL is dropped silently, with no fallback and no error.
    if (isUriAllowed) {
        // requireContext throws if the fragment is no longer attached by the time the check
        // returns.
        holder.fragment.startActivity(
            WebViewActivity.IntentFactory.create(
                holder.requireContext(),
                url
            )
        )
    }
}
