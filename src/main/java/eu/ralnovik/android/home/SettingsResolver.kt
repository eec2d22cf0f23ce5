package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import app.di.ComponentScopes
import appupdate.InAppUpdateController

class SettingsResolver(private val callbacks: ComponentCallbacks): () -> InAppUpdateController {
    override fun invoke(): InAppUpdateController {
        // Looked up again on every call from the scope these callbacks give.
        return ComponentScopes.scopeOf(callbacks).get(null, InAppUpdateController::class, null)
    }
}
