/*
 * Koin definition that constructs a ReferralCache, which takes no dependencies.
 */
package app.di

import app.referral.ReferralCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CoStoreDefinition: Scope.(ParametersHolder) -> ReferralCache = {
    ReferralCache()
}
