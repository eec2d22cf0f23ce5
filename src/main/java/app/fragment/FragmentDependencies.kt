/*
 * Holds the fragment together with two Koin dependencies that are resolved lazily, plus context
 * accessors. Each dependency is looked up on first access only, and SYNCHRONIZED keeps concurrent
 * first reads to a single resolution.
 */
package app.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import app.flow3.DeepLinkHandler
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class FragmentDependencies(val fragment: Fragment) {
    val authLazy: Lazy<DeepLinkHandler> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        fragment.getKoinScope().get(DeepLinkHandler::class, null, null)
    }

    val meRepoLazy: Lazy<MeRepository2> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        fragment.getKoinScope().get(MeRepository2::class, null, null)
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so every
     * context accessor here has the same precondition.
     */
    fun requireContext3(): Context = fragment.requireContext()

    val deepLinkHandler: DeepLinkHandler get() = authLazy.value
    /**
     * Renaming the getter avoids a JVM signature clash with getMeRepository(), which would
     * otherwise compile to the same name.
     */
    @get:JvmName("meRepositoryValue")
    val meRepository: MeRepository2 get() = meRepoLazy.value
    val context: Context get() = requireContext3()

    fun getMeRepository(): MeRepository2 = meRepoLazy.value
}
