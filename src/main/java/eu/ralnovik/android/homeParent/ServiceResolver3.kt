package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import injection.KoinContext
import app.preferences.PreferencesStore

/**
 * Looks up PreferencesStore from the callbacks owner's Koin scope, unqualified.
 */
class ServiceResolver3(private val callbacks: ComponentCallbacks) : Function0<PreferencesStore> {
    override fun invoke(): PreferencesStore {
        return KoinContext.getKoinScope(callbacks).get<PreferencesStore>(null, PreferencesStore::class, null)
    }
}
