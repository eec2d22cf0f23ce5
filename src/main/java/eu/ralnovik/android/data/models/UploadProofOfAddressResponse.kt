/*
 * Wraps an optional proof result, null when the JSON omits it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadProofOfAddressResponse(val uploadProofOfAddress: ProofResponse? = null)
