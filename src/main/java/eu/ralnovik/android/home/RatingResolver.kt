package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import app.di.ComponentScopes
import eu.ralnovik.android.rating.RatingPrompter

class RatingResolver(private val callbacks: ComponentCallbacks): () -> RatingPrompter {
    override fun invoke(): RatingPrompter {
        // Looked up again on every call; the scope is found from these callbacks.
        return ComponentScopes.scopeOf(callbacks).get(null, RatingPrompter::class, null)
    }
}
