package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import appupdate.InAppUpdateController
import injection.KoinContext

/**
 * Looks up InAppUpdateController from the callbacks owner's Koin scope, with no qualifier or
 * parameters.
 */
class ServiceResolver2(private val callbacks: ComponentCallbacks) : Function0<InAppUpdateController> {
    override fun invoke(): InAppUpdateController {
        return KoinContext.getKoinScope(callbacks).get<InAppUpdateController>(null, InAppUpdateController::class, null)
    }
}
