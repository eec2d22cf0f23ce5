package app.di

import app.network.RemoteRequestExecutor
import app.referral.ReferralService
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Depends only on the shared RemoteRequestExecutor.
 */
val CoDefinition: d_2.(a_2) -> ReferralService = {
    ReferralService(
        get<RemoteRequestExecutor>() as RemoteRequestExecutor,
    )
}
