package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Answer of Card_AskAddressVerification (the teen asks the parent to check the card's delivery
 * address); only its errors are read.
 */
@JsonClass(generateAdapter = true)
data class AskAddressVerificationResponse(
    val askAddressVerification: AskAddressVerification? = null
) {
    @JsonClass(generateAdapter = true)
    data class AskAddressVerification(val errors: List<NetworkError>? = null)
}
