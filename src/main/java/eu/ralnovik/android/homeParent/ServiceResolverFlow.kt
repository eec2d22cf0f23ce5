/*
 * Looks up HomeFlowController in the component's Koin scope with no qualifier or parameters; Koin
 * throws if no definition is registered.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import eu.ralnovik.android.home.HomeFlowController
import org.koin.android.ext.android.getKoinScope

class HomeFlowControllerResolver(private val callbacks: ComponentCallbacks) : Function0<HomeFlowController> {
    override fun invoke(): HomeFlowController {
        return callbacks.getKoinScope().get<HomeFlowController>(HomeFlowController::class, null, null)
    }
}
