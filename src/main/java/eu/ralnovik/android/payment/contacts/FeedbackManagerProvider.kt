/*
 * Looks up the FeedbackManager on every call, from the given component's Koin scope, with no
 * qualifier or parameters. The opt-in covers the internal getKoinScope call.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.payment.contacts

import android.content.ComponentCallbacks
import app.feedback.FeedbackManager
import org.koin.android.ext.android.getKoinScope

class FeedbackManagerProvider(private val callbacks: ComponentCallbacks) : () -> FeedbackManager {

    // Resolves the instance from the component's dependency scope
    override fun invoke(): FeedbackManager = callbacks.getKoinScope().get(FeedbackManager::class, null, null)
}
