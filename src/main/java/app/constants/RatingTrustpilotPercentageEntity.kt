/*
 * Holds the Android rating percentage from the constants, which may be null.
 */
package app.constants

data class RatingTrustpilotPercentageEntity(
    val android: Int?
)
