/*
 * Holds feature switches mapped from the remote constants; every flag defaults to false, so an
 * omitted argument means the feature is off.
 */
package app.constants

data class FeatureFlagsEntity(
    val checkoutNewPlatform: Boolean = false,
    val forceOnboardingTopup: Boolean = false,
    val showReferral: Boolean = false,
    val forceCardOrderKyc: Boolean = false,
    val forceVelleVanKyc: Boolean = false,
    val cardShortageCouponEnabled: Boolean = false,
    val reorderCardDesignReasonEnabled: Boolean = false,
    val numberlessCards: Boolean = false,
    val accountCreationEnabled: Boolean = false,
    val familyEnabled: Boolean = false
)
