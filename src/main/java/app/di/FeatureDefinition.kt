/*
 * Koin definition that composes FeatureRepository from its remote source and its cache holder,
 * both resolved from the container and passed by position in that order.
 */
package app.di

import eu.ralnovik.android.data.repositories.feature.FeatureCacheHolder
import eu.ralnovik.android.data.repositories.feature.FeatureRemoteDataSource
import eu.ralnovik.android.data.repositories.feature.FeatureRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FeatureDefinition: Scope.(ParametersHolder) -> FeatureRepository = {
    FeatureRepository(
        get<FeatureRemoteDataSource>(),
        get<FeatureCacheHolder>(),
    )
}
