/*
 * Two-value overall status that Moshi maps from JSON strings by constant name.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class KycGlobalStatus { APPROVED, NOT_APPROVED }
