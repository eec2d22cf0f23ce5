package app.di2

import eu.ralnovik.android.data.local.DeepLinkDataStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Definition of DeepLinkDataStore, built from this scope's android context.
 */
internal val DeepLinkDataStoreDefinition: d_2.(a_2) -> DeepLinkDataStore = {
    DeepLinkDataStore(
        this.androidContext()
    )
}
