package app.di

import app.referral.ReferralCache
import vz.a_2
import yz.d_2

/**
 * Built directly with no dependencies.
 */
val CoStoreDefinition: d_2.(a_2) -> ReferralCache = {
    ReferralCache()
}
