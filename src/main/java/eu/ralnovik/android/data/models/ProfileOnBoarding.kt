/*
 * Seven nullable profile fields, each defaulting to null, converted to and from JSON by
 * ProfileOnBoardingJsonAdapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileOnBoarding(
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val username: String? = null,
    val birthday: String? = null,
    val placeOfBirth: String? = null,
    val shippingAddress: Address? = null,
)
