package app.di

import eu.ralnovik.android.data.repositories.feature.FeatureCacheHolder
import eu.ralnovik.android.data.repositories.feature.FeatureRemoteDataSource
import eu.ralnovik.android.data.repositories.feature.FeatureRepository
import vz.a_2
import yz.d_2

/**
 * Positional order matters: remote source first, cache holder second, both resolved from the
 * container.
 */
val FeatureDefinition: d_2.(a_2) -> FeatureRepository = {
    FeatureRepository(
        a(null, FeatureRemoteDataSource::class, null) as FeatureRemoteDataSource,
        a(null, FeatureCacheHolder::class, null) as FeatureCacheHolder,
    )
}
