package app.di

import app.network.RemoteRequestExecutor
import app.referral.ReferralService
import vz.a_2
import yz.d_2

/**
 * Depends only on the shared RemoteRequestExecutor.
 */
val CoDefinition: d_2.(a_2) -> ReferralService = {
    ReferralService(
        a(null, RemoteRequestExecutor::class, null) as RemoteRequestExecutor,
    )
}
