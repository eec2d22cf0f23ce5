package app.di

import eu.ralnovik.android.data.repositories.feature.FeatureCacheHolder
import eu.ralnovik.android.data.repositories.feature.FeatureRemoteDataSource
import eu.ralnovik.android.data.repositories.feature.FeatureRepository
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Positional order matters: remote source first, cache holder second, both resolved from the
 * container.
 */
val FeatureDefinition: d_2.(a_2) -> FeatureRepository = {
    FeatureRepository(
        get<FeatureRemoteDataSource>() as FeatureRemoteDataSource,
        get<FeatureCacheHolder>() as FeatureCacheHolder,
    )
}
