package home

import android.content.ComponentCallbacks
import app.di.KoinContext
import eu.ralnovik.android.home.HomeFlowController

/**
 * Resolves the HomeFlowController from the Koin context of the given component each time it is
 * invoked.
 */
class LazyHomeNavigator(val callbacks: ComponentCallbacks) : Function0<HomeFlowController> {

    override fun invoke(): HomeFlowController {
        return KoinContext.getKoin(callbacks).get(null, HomeFlowController::class, null)
    }
}
