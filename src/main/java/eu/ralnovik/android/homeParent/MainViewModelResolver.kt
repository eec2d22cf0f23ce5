/*
 * Resolves HomeParentViewModel from the component's Koin scope with no qualifier or parameters. No
 * ViewModelStore caches the result, so whether repeated calls share one instance depends on how
 * the Koin definition is declared.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

/**
 * Gets HomeParentViewModel directly from Koin, not through a ViewModelStore.
 */
class MainViewModelResolver(private val callbacks: ComponentCallbacks) : Function0<HomeParentViewModel> {
    override fun invoke(): HomeParentViewModel {
        return callbacks.getKoinScope().get<HomeParentViewModel>(HomeParentViewModel::class, null, null)
    }
}
