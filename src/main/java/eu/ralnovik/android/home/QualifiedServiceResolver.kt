/*
 * Each call resolves a PreferenceStore from the component's Koin scope using the stored qualifier,
 * so different instances can pick different definitions; a null qualifier asks for the unqualified
 * one.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.home

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import app.preferences.PreferenceStore
import org.koin.android.ext.android.getKoinScope

class QualifiedServiceResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?
): () -> PreferenceStore {
    override fun invoke(): PreferenceStore {
        return callbacks.getKoinScope().get(PreferenceStore::class, null, qualifier)
    }
}
