/*
 * Each call returns the RatingPrompter found in the given component's Koin scope, passing no
 * qualifier or parameters, so it works as a lazy initializer.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import eu.ralnovik.android.rating.RatingPrompter
import org.koin.android.ext.android.getKoinScope

class RatingResolver(private val callbacks: ComponentCallbacks): () -> RatingPrompter {
    override fun invoke(): RatingPrompter {
        return callbacks.getKoinScope().get(RatingPrompter::class, null, null)
    }
}
