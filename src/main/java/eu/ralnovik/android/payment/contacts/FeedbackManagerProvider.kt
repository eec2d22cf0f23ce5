package eu.ralnovik.android.payment.contacts

import android.content.ComponentCallbacks
import feedback.FeedbackManager

/**
 * Looks up the FeedbackManager lazily when invoked, not when the provider is built.
 */
class FeedbackManagerProvider(private val callbacks: ComponentCallbacks) : () -> FeedbackManager {

    // Resolves the instance from the component's dependency scope
    override fun invoke(): FeedbackManager = gz.a_2.a(callbacks).a(null, FeedbackManager::class, null)
}
