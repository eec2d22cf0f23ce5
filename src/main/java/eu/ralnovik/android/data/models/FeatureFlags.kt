package eu.ralnovik.android.data.models

/**
 * The feature switches of the constants query; an absent flag is off.
 */
data class FeatureFlags(
    val checkoutNewPlatform: Boolean = false,
    val forceOnboardingTopup: Boolean = false,
    val showReferral: Boolean = false,
    val forceCardOrderKyc: Boolean = false,
    val forceVelleVanKyc: Boolean = false,
    val cardShortageCouponEnabled: Boolean = false,
    val reorderCardDesignReasonEnabled: Boolean = false,
    val numberlessCards: Boolean = false,
    val accountCreationEnabled: Boolean = false,
    /** Whether parents may add a child or invite a second parent. */
    val familyEnabled: Boolean = false
)
