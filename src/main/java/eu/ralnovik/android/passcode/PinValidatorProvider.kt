/*
 * Obtains RemoteConfig from Koin through the ComponentCallbacks whenever invoke is called, so the
 * lookup stays lazy.
 */
package eu.ralnovik.android.passcode

import android.content.ComponentCallbacks
import app.config.RemoteConfig
import org.koin.android.ext.android.get

internal class PinValidatorProvider(private val callbacks: ComponentCallbacks) : () -> RemoteConfig {
    override fun invoke(): RemoteConfig = callbacks.get<RemoteConfig>()
}
