package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import injection.KoinContext
import app.preferences.DataStore

/**
 * Looks up DataStore from the callbacks owner's Koin scope.
 */
class ServiceResolver5(private val callbacks: ComponentCallbacks) : Function0<DataStore> {
    override fun invoke(): DataStore {
        return KoinContext.getKoinScope(callbacks).get<DataStore>(null, DataStore::class, null)
    }
}
