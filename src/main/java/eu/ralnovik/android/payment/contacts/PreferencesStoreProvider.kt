/*
 * Looks up the PreferencesStore on every call, from the given component's Koin scope, with no
 * qualifier or parameters. The opt-in is needed for the internal getKoinScope call.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.payment.contacts

import android.content.ComponentCallbacks
import app.preferences.PreferencesStore
import org.koin.android.ext.android.getKoinScope

class PreferencesStoreProvider(private val callbacks: ComponentCallbacks) : () -> PreferencesStore {

    // Resolves the instance from the component's dependency scope
    override fun invoke(): PreferencesStore = callbacks.getKoinScope().get(PreferencesStore::class, null, null)
}
