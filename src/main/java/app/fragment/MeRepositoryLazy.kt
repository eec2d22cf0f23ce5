/*
 * Acts as a plain function object with no caching of its own: every invoke performs a new lookup
 * with no qualifier and no parameters.
 */
package app.fragment

import androidx.fragment.app.Fragment
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

// Resolves the repository from the fragment's Koin scope.
@OptIn(KoinInternalApi::class)
class MeRepositoryLazy(private val fragment: Fragment) : () -> MeRepository2 {
    override fun invoke(): MeRepository2 {
        return fragment.getKoinScope().get(MeRepository2::class, null, null)
    }
}
