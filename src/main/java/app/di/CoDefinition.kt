/*
 * Koin definition that creates ReferralService with the container's RemoteRequestExecutor as its
 * only argument.
 */
package app.di

import app.network.RemoteRequestExecutor
import app.referral.ReferralService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CoDefinition: Scope.(ParametersHolder) -> ReferralService = {
    ReferralService(
        get<RemoteRequestExecutor>(),
    )
}
