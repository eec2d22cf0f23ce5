/*
 * Looks up PreferencesStore in the component's Koin scope with no qualifier or parameters; Koin
 * throws when it is not registered.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import app.preferences.PreferencesStore
import org.koin.android.ext.android.getKoinScope

class ServiceResolver3(private val callbacks: ComponentCallbacks) : Function0<PreferencesStore> {
    override fun invoke(): PreferencesStore {
        return callbacks.getKoinScope().get<PreferencesStore>(PreferencesStore::class, null, null)
    }
}
