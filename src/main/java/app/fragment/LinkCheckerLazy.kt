/*
 * A function object that retrieves a UriAllowlistChecker from Koin through the fragment every time
 * it is called.
 */
package app.fragment

import androidx.fragment.app.Fragment
import app.cards2.UriAllowlistChecker
import org.koin.android.ext.android.get

class LinkCheckerLazy(private val fragment: Fragment) : () -> UriAllowlistChecker {
    override fun invoke(): UriAllowlistChecker {
        return fragment.get<UriAllowlistChecker>()
    }
}
