/*
 * Looks up DataStore in the component's Koin scope with no qualifier or parameters; Koin throws if
 * it is not registered.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import app.preferences.DataStore
import org.koin.android.ext.android.getKoinScope

class ServiceResolver5(private val callbacks: ComponentCallbacks) : Function0<DataStore> {
    override fun invoke(): DataStore {
        return callbacks.getKoinScope().get<DataStore>(DataStore::class, null, null)
    }
}
