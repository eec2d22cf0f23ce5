package app.di2

import eu.ralnovik.android.data.local.DeepLinkDataStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition of DeepLinkDataStore, built from this scope's android context.
 */
internal val DeepLinkDataStoreDefinition: Scope.(ParametersHolder) -> DeepLinkDataStore = {
    DeepLinkDataStore(
        this.androidContext()
    )
}
