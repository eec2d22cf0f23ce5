/*
 * Lists the two card design variants; Moshi serializes them without a generated adapter.
 */
package app.card.design

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CardDesign {
    SECURITY_ORIENTED,
    SHORT_VERSION
}
