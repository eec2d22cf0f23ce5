package eu.ralnovik.android.passcode

import android.content.ComponentCallbacks
import app.preferences.PreferencesStore
import injection.ComponentScopes

internal class BiometricControllerProvider(private val callbacks: ComponentCallbacks) : () -> PreferencesStore {
    /**
     * Resolves a PreferencesStore from the scope of the given callbacks on every call, with no
     * qualifier or parameters.
     */
    override fun invoke(): PreferencesStore = ComponentScopes.scopeFor(callbacks).resolve(null, PreferencesStore::class, null)
}
