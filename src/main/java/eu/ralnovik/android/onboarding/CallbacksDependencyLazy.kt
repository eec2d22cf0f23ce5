package eu.ralnovik.android.onboarding

import android.content.ComponentCallbacks
import app.di2.FlowRepository
import gz.a

class CallbacksDependencyLazy(private val callbacks: ComponentCallbacks) : () -> Any {
    /**
     * Looks up the FlowRepository from the callbacks' container without a qualifier or parameters.
     */
    override fun invoke(): Any = callbacks.a().a(null, FlowRepository::class, null)
}
