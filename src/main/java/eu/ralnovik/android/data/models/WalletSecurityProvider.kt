/*
 * Enumerates wallet security providers; GOOGLE, its only constant, is the input default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class WalletSecurityProvider {
    GOOGLE
}
