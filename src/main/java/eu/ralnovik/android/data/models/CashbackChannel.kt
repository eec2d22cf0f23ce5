/*
 * Three cashback channel values that are left out of Moshi adapter generation.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CashbackChannel {
    BOTH,
    OFFLINE,
    ONLINE
}
