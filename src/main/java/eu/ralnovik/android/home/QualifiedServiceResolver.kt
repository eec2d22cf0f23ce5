package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import app.di.ComponentScopes
import app.di.qualifier.Qualifier
import app.preferences.PreferenceStore

class QualifiedServiceResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?
): () -> PreferenceStore {
    override fun invoke(): PreferenceStore {
        // A null qualifier asks for the unqualified binding; otherwise that qualifier picks the
        // store, on every call.
        return ComponentScopes.scopeOf(callbacks).get(null, PreferenceStore::class, qualifier)
    }
}
