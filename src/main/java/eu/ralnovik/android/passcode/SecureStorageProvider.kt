/*
 * Fetches a ModirumRegistrationManager from Koin using the provided ComponentCallbacks, resolving
 * it anew on every call to invoke.
 */
package eu.ralnovik.android.passcode

import android.content.ComponentCallbacks
import app.di2.ModirumRegistrationManager
import org.koin.android.ext.android.get

internal class SecureStorageProvider(private val callbacks: ComponentCallbacks) : () -> ModirumRegistrationManager {
    override fun invoke(): ModirumRegistrationManager = callbacks.get<ModirumRegistrationManager>()
}
