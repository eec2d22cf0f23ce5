/*
 * Looks up a PasscodeVault in Koin via the held ComponentCallbacks each time invoke runs, instead
 * of at construction.
 */
package eu.ralnovik.android.passcode

import android.content.ComponentCallbacks
import app.vault.PasscodeVault
import org.koin.android.ext.android.get

internal class SessionManagerProvider(private val callbacks: ComponentCallbacks) : () -> PasscodeVault {
    override fun invoke(): PasscodeVault = callbacks.get<PasscodeVault>()
}
