/*
 * Enumerates six fixed reasons: loss, theft, damage, a design change, non-delivery and expiry.
 */
package eu.ralnovik.android.data.models

enum class VelleVanReason {
    LOST,
    STOLEN,
    BROKEN,
    CHANGE_DESIGN,
    NOT_DELIVERED,
    EXPIRED,
}
