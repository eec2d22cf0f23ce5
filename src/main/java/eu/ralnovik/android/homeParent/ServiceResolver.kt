package eu.ralnovik.android.homeParent

import android.content.ComponentCallbacks
import app.constants.ConstantsRepository2
import injection.KoinContext

/**
 * Looks up ConstantsRepository2 in the Koin scope of the callbacks owner, with no qualifier or
 * parameters.
 */
class ServiceResolver(private val callbacks: ComponentCallbacks) : Function0<ConstantsRepository2> {
    override fun invoke(): ConstantsRepository2 {
        return KoinContext.getKoinScope(callbacks).get<ConstantsRepository2>(null, ConstantsRepository2::class, null)
    }
}
