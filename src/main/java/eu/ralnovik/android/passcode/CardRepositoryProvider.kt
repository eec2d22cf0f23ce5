/*
 * Each invoke fetches a SessionManager2 from Koin through the supplied ComponentCallbacks,
 * deferring resolution until the value is needed.
 */
package eu.ralnovik.android.passcode

import android.content.ComponentCallbacks
import app.vault.SessionManager2
import org.koin.android.ext.android.get

internal class CardRepositoryProvider(private val callbacks: ComponentCallbacks) : () -> SessionManager2 {
    override fun invoke(): SessionManager2 = callbacks.get<SessionManager2>()
}
