/*
 * Looks up a PreferencesStore in Koin via the wrapped ComponentCallbacks; the lookup happens on
 * each invoke, not at construction.
 */
package eu.ralnovik.android.passcode

import android.content.ComponentCallbacks
import app.preferences.PreferencesStore
import org.koin.android.ext.android.get

internal class BiometricControllerProvider(private val callbacks: ComponentCallbacks) : () -> PreferencesStore {
    override fun invoke(): PreferencesStore = callbacks.get<PreferencesStore>()
}
