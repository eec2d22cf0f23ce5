/*
 * Lists proof-of-address upload outcomes, and no constant passes a status, so each status string
 * equals its name.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ProofOfAddressStatus(status: String? = null) {
    SENT,
    FILE_TO_BIG,
    ERROR;

    val status = status ?: this.name
}
