/*
 * Resolves an UpsellCheckUseCase from Koin through the given component callbacks each time it is
 * invoked.
 */
package app.childselect

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import pr.UpsellCheckUseCase

class DeviceLazyProvider(private val callbacks: ComponentCallbacks) :
    Function0<UpsellCheckUseCase> {
    override fun invoke() = callbacks.get<UpsellCheckUseCase>()
}
