package app.di

import eu.ralnovik.android.data.repositories.feature.FeatureCacheHolder
import vz.a_2
import yz.d_2

/**
 * Takes no dependencies and is built directly.
 */
val FeatureStoreDefinition: d_2.(a_2) -> FeatureCacheHolder = {
    FeatureCacheHolder()
}
