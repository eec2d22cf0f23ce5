/*
 * Looks up InAppUpdateController in the component's Koin scope without qualifier or parameters; it
 * is the same lookup as ServiceResolver6.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import appupdate.InAppUpdateController
import org.koin.android.ext.android.getKoinScope

class ServiceResolver2(private val callbacks: ComponentCallbacks) : Function0<InAppUpdateController> {
    override fun invoke(): InAppUpdateController {
        return callbacks.getKoinScope().get<InAppUpdateController>(InAppUpdateController::class, null, null)
    }
}
