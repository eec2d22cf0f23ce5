/*
 * Implements the zero-argument function type, so an instance can serve as a factory, for example
 * inside lazy { }, where each call repeats the scope lookup.
 */
package app.fragment

import androidx.fragment.app.Fragment
import pr.UpsellCheckStreamUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

// Resolves the use case from the fragment's Koin scope.
@OptIn(KoinInternalApi::class)
class ChildFeatureLazy(private val fragment: Fragment) : () -> UpsellCheckStreamUseCase {
    override fun invoke(): UpsellCheckStreamUseCase {
        return fragment.getKoinScope().get(UpsellCheckStreamUseCase::class, null, null)
    }
}
