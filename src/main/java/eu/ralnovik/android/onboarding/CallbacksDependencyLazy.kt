/*
 * Each call looks up the FlowRepository in the Koin scope of the given component callbacks, rather
 * than caching it.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.onboarding

import android.content.ComponentCallbacks
import app.di2.FlowRepository
import org.koin.android.ext.android.getKoinScope

class CallbacksDependencyLazy(private val callbacks: ComponentCallbacks) : () -> Any {
    override fun invoke(): Any = callbacks.getKoinScope().get(FlowRepository::class, null, null)
}
