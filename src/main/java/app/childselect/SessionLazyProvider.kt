/*
 * Resolves a KycStartGate from Koin through the wrapped component callbacks whenever it is
 * invoked.
 */
package app.childselect

import android.content.ComponentCallbacks
import app.di2.KycStartGate
import org.koin.android.ext.android.get

class SessionLazyProvider(private val callbacks: ComponentCallbacks) :
    () -> KycStartGate {
    override fun invoke() = callbacks.get<KycStartGate>()
}
