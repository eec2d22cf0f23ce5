package app.di2

import eu.ralnovik.android.data.local.DeepLinkDataStore
import hz.e_2
import vz.a_2
import yz.d_2

/**
 * Definition of DeepLinkDataStore, built from e_2.a applied to this scope.
 */
internal val DeepLinkDataStoreDefinition: d_2.(a_2) -> DeepLinkDataStore = {
    DeepLinkDataStore(
        e_2.a(this)
    )
}
