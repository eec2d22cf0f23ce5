/*
 * Decides whether a URI may be opened by checking it against the allowlist held in the constants.
 * isUriAllowed loads the constants without forcing a refresh and percent-decodes each entry. It
 * accepts the URI if any entry matches in matchesAllowedUrl, which needs a string-prefix match
 * plus equal scheme, host, port and user info.
 */
package app.cards2

import android.net.Uri
import app.constants.ConstantsRepository2
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class UriAllowlistChecker(
    private val constantsRepository: ConstantsRepository2,
) {
    suspend fun isUriAllowed(uri: String): Boolean {
        return withContext(Dispatchers.Default) {
            val constantsWrapper = constantsRepository.fetchConstants(forceRefresh = false)
            // Any error list that is not null, even an empty one, denies every URI.
            constantsWrapper.errors?.let {
                return@withContext false
            }
            val allowedUrls =
                constantsWrapper.data?.webviewUrlsWhitelist.orEmpty().map { allowUrl ->
                    Uri.decode(allowUrl)
                }
            return@withContext allowedUrls.any { allowedUrl ->
                matchesAllowedUrl(uri, allowedUrl)
            }
        }
    }

    private fun matchesAllowedUrl(
        uri: String,
        allowedUrl: String,
    ): Boolean {
        if (!uri.startsWith(allowedUrl)) return false
        val candidate = Uri.parse(uri)
        val allowed = Uri.parse(allowedUrl)
        return candidate.scheme.equals(allowed.scheme, ignoreCase = true) &&
            candidate.host.equals(allowed.host, ignoreCase = true) &&
            candidate.port == allowed.port &&
            candidate.userInfo == allowed.userInfo
    }
}
