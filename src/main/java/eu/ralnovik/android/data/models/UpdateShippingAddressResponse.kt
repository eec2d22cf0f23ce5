package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass as l_2

/**
 * Required field: the generated adapter rejects a missing or null value.
 */
@l_2(generateAdapter = true)
data class UpdateShippingAddressResponse(val updateShippingAddress: UserResponse)
