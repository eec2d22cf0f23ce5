/*
 * Three cashback states, read by Moshi's built-in enum adapter by constant name.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CashbackStatus {
    PENDING_VALIDATION,
    VALIDATED,
    CANCELLED,
}
