/*
 * Each call resolves an InAppUpdateController from the Koin scope of the given component, with no
 * qualifier and no parameters, for use as a lazy initializer.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import appupdate.InAppUpdateController
import org.koin.android.ext.android.getKoinScope

class SettingsResolver(private val callbacks: ComponentCallbacks): () -> InAppUpdateController {
    override fun invoke(): InAppUpdateController {
        return callbacks.getKoinScope().get(InAppUpdateController::class, null, null)
    }
}
