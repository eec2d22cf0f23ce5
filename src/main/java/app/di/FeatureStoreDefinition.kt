/*
 * Koin definition that creates the FeatureCacheHolder FeatureDefinition takes as its second
 * argument.
 */
package app.di

import eu.ralnovik.android.data.repositories.feature.FeatureCacheHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FeatureStoreDefinition: Scope.(ParametersHolder) -> FeatureCacheHolder = {
    FeatureCacheHolder()
}
