package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import injection.KoinContext

/**
 * Gets MainParentViewModel directly from Koin, not through a ViewModelStore.
 */
class MainViewModelResolver(private val callbacks: ComponentCallbacks) : Function0<MainParentViewModel> {
    override fun invoke(): MainParentViewModel {
        return KoinContext.getKoinScope(callbacks).get<MainParentViewModel>(null, MainParentViewModel::class, null)
    }
}
