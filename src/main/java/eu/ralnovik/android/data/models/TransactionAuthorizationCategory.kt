/*
 * Kinds of transaction authorization; Moshi maps each one to JSON by its constant name.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TransactionAuthorizationCategory {
    ONLINE,
    INTERNATIONAL,
    ATM
}
