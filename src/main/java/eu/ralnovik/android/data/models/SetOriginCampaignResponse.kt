package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Odgovor za postavljanje kampanje porekla
 *
 * @property errors - Lista grešaka
 */
@JsonClass(generateAdapter = true)
data class SetOriginCampaignResponse(
    val errors: List<NetworkError> = emptyList()
)
