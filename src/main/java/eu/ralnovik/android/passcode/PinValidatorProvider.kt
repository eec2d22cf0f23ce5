package eu.ralnovik.android.passcode

import android.content.ComponentCallbacks
import app.config.RemoteConfig
import injection.ComponentScopes

internal class PinValidatorProvider(private val callbacks: ComponentCallbacks) : () -> RemoteConfig {
    /**
     * Resolves a RemoteConfig from the scope of the given callbacks on every call, with no
     * qualifier or parameters.
     */
    override fun invoke(): RemoteConfig = ComponentScopes.scopeFor(callbacks).resolve(null, RemoteConfig::class, null)
}
