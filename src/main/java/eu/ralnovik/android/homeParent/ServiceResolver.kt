/*
 * Looks up ConstantsRepository2 in the component's Koin scope with no qualifier or parameters;
 * Koin throws if no definition is registered.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import app.constants.ConstantsRepository2
import org.koin.android.ext.android.getKoinScope

class ServiceResolver(private val callbacks: ComponentCallbacks) : Function0<ConstantsRepository2> {
    override fun invoke(): ConstantsRepository2 {
        return callbacks.getKoinScope().get<ConstantsRepository2>(ConstantsRepository2::class, null, null)
    }
}
