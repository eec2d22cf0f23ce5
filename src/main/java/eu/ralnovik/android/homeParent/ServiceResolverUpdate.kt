package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import appupdate.InAppUpdateController
import injection.KoinContext

/**
 * Looks up InAppUpdateController from the callbacks owner's Koin scope, unqualified.
 */
class ServiceResolver6(private val callbacks: ComponentCallbacks) : Function0<InAppUpdateController> {
    override fun invoke(): InAppUpdateController {
        return KoinContext.getKoinScope(callbacks).get<InAppUpdateController>(null, InAppUpdateController::class, null)
    }
}
