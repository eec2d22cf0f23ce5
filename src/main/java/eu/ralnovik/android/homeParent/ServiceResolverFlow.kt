package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import eu.ralnovik.android.home.HomeFlowController
import injection.KoinContext

/**
 * Looks up HomeFlowController from the callbacks owner's Koin scope, unqualified.
 */
class HomeFlowControllerResolver(private val callbacks: ComponentCallbacks) : Function0<HomeFlowController> {
    override fun invoke(): HomeFlowController {
        return KoinContext.getKoinScope(callbacks).get<HomeFlowController>(null, HomeFlowController::class, null)
    }
}
