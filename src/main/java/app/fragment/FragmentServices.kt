/*
 * Groups three Koin-resolved services for one fragment: a DeepLinkHandler, a MeRepository2 and an
 * AnalyticsTracker. No lookup runs in the constructor. Each one runs on the first read of its
 * property and is reused for later reads.
 */
package app.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import app.flow3.DeepLinkHandler
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.android.ext.android.get

class FragmentServices(fragment: Fragment) {
    val fragment: Fragment = fragment

    /**
     * SYNCHRONIZED lets concurrent first reads share a single lookup.
     */
    val sessionLazy: Lazy<DeepLinkHandler> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        fragment.get<DeepLinkHandler>()
    }

    // Get MeRepository2 lazily and synchronized
    val meLazy: Lazy<MeRepository2> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        fragment.get<MeRepository2>()
    }

    // Get AnalyticsTracker lazily and synchronized
    val preferencesLazy: Lazy<AnalyticsTracker> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        fragment.get<AnalyticsTracker>()
    }

    /**
     * These getters force the matching Lazy, so the first read performs the Koin lookup.
     */
    val deepLinkHandler: DeepLinkHandler get() = sessionLazy.value
    val meRepository: MeRepository2 get() = meLazy.value
    val analyticsTracker: AnalyticsTracker get() = preferencesLazy.value
    /**
     * This delegates to Fragment.requireContext, which throws IllegalStateException while the
     * fragment is not attached.
     */
    val context: Context get() = requireContext()

    fun requireContext(): Context {
        return fragment.requireContext()
    }
}
