/*
 * Acts as a function object that yields the URI allowlist checker, with the opt-in placed on
 * invoke rather than the class, and performs a new scope lookup on every call.
 */
package app.fragment

import androidx.fragment.app.Fragment
import app.cards2.UriAllowlistChecker
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

// Resolves the checker from the fragment's Koin scope.
class UpsellEligibilityLazy(private val fragment: Fragment) : () -> UriAllowlistChecker {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): UriAllowlistChecker {
        return fragment.getKoinScope().get(UriAllowlistChecker::class, null, null)
    }
}
