package home

import android.content.ComponentCallbacks
import app.di.KoinContext

/**
 * Resolves the HomeViewModel from the Koin context of the given component on every call.
 */
class LazyDependency(val callbacks: ComponentCallbacks) : Function0<HomeViewModel> {

    override fun invoke(): HomeViewModel {
        return KoinContext.getKoin(callbacks).get(null, HomeViewModel::class, null)
    }
}
