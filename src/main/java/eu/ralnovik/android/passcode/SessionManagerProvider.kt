package eu.ralnovik.android.passcode

import android.content.ComponentCallbacks
import app.vault.PasscodeVault
import injection.ComponentScopes

internal class SessionManagerProvider(private val callbacks: ComponentCallbacks) : () -> PasscodeVault {
    /**
     * Resolves a PasscodeVault from the scope of the given callbacks on every call, with no
     * qualifier or parameters.
     */
    override fun invoke(): PasscodeVault = ComponentScopes.scopeFor(callbacks).resolve(null, PasscodeVault::class, null)
}
