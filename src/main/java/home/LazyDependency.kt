/*
 * Looks up HomeViewModel in the given component's Koin container on each invoke, with no qualifier
 * or parameters.
 */
package home

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin

class LazyDependency(val callbacks: ComponentCallbacks) : Function0<HomeViewModel> {

    override fun invoke(): HomeViewModel {
        return callbacks.getKoin().get(HomeViewModel::class, null, null)
    }
}
