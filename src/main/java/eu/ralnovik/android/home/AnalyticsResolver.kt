/*
 * Each call resolves a CustomerServiceFacade from the Koin scope of the given component, with no
 * qualifier and no parameters, so it can serve as a lazy initializer.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import customerservice.CustomerServiceFacade
import org.koin.android.ext.android.getKoinScope

class AnalyticsResolver(private val callbacks: ComponentCallbacks): () -> CustomerServiceFacade {
    override fun invoke(): CustomerServiceFacade {
        return callbacks.getKoinScope().get(CustomerServiceFacade::class, null, null)
    }
}
