/*
 * Resolves an UpsellCheckStreamUseCase from Koin through the given component callbacks on every
 * invoke, serving as a supplier function.
 */
package app.childselect

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import pr.UpsellCheckStreamUseCase

class PreferencesLazyProvider(private val callbacks: ComponentCallbacks) :
    Function0<UpsellCheckStreamUseCase> {
    override fun invoke() = callbacks.get<UpsellCheckStreamUseCase>()
}
