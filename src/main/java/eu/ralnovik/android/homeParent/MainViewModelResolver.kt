@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

/**
 * Gets MainParentViewModel directly from Koin, not through a ViewModelStore.
 */
class MainViewModelResolver(private val callbacks: ComponentCallbacks) : Function0<MainParentViewModel> {
    override fun invoke(): MainParentViewModel {
        return callbacks.getKoinScope().get<MainParentViewModel>(MainParentViewModel::class, null, null)
    }
}
