/*
 * Six icon constants that Moshi maps by name without a generated adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class KardyIcon {
    CRYING,
    PARTYING,
    GRIMACING,
    MONOCLE,
    SPARKLING,
    DOLLARS
}
