package app.di

import eu.ralnovik.android.data.repositories.feature.FeatureCacheHolder
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Takes no dependencies and is built directly.
 */
val FeatureStoreDefinition: d_2.(a_2) -> FeatureCacheHolder = {
    FeatureCacheHolder()
}
