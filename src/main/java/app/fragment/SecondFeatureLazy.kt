package app.fragment

import androidx.fragment.app.Fragment
import pr.UpsellCheckUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

// Resolves the use case from the fragment's Koin scope.
@OptIn(KoinInternalApi::class)
class SecondFeatureLazy(private val fragment: Fragment) : () -> UpsellCheckUseCase {
    /**
     * Called on every invoke with no qualifier, so caching is left to the wrapping Lazy.
     */
    override fun invoke(): UpsellCheckUseCase {
        return fragment.getKoinScope().get(UpsellCheckUseCase::class, null, null)
    }
}
