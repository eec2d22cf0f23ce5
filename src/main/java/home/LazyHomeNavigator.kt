/*
 * Looks up HomeFlowController in the given component's Koin container on each invoke, with no
 * qualifier or parameters; nothing is resolved until invoke is called.
 */
package home

import android.content.ComponentCallbacks
import eu.ralnovik.android.home.HomeFlowController
import org.koin.android.ext.android.getKoin

class LazyHomeNavigator(val callbacks: ComponentCallbacks) : Function0<HomeFlowController> {

    override fun invoke(): HomeFlowController {
        return callbacks.getKoin().get(HomeFlowController::class, null, null)
    }
}
