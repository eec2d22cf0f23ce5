/*
 * Holds a top-up payment id, secure form URL or errors, all optional.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopupAccount(
    val paymentId:String? = null,
    val secureFormUrl:String? = null,
    val errors:List<NetworkError>? = null
)
