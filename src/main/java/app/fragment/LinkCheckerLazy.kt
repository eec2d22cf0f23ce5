package app.fragment

import androidx.fragment.app.Fragment
import app.cards2.UriAllowlistChecker
import gz.a_2

class LinkCheckerLazy(private val fragment: Fragment) : () -> UriAllowlistChecker {
    override fun invoke(): UriAllowlistChecker {
        // Each call resolves the UriAllowlistChecker afresh from the fragment's scope.
        return a_2.a(fragment).a(null, UriAllowlistChecker::class, null)
    }
}
