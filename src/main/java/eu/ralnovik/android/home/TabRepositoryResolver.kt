/*
 * Each call resolves a HomeFlowController from the component's Koin scope, with no qualifier and
 * no parameters, for use as a lazy initializer.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

class TabRepositoryResolver(private val callbacks: ComponentCallbacks): () -> HomeFlowController {
    override fun invoke(): HomeFlowController {
        return callbacks.getKoinScope().get(HomeFlowController::class, null, null)
    }
}
