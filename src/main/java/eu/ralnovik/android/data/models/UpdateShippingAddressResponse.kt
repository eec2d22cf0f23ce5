/*
 * Moshi-serialized response wrapping a required UserResponse under updateShippingAddress.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateShippingAddressResponse(val updateShippingAddress: UserResponse)
