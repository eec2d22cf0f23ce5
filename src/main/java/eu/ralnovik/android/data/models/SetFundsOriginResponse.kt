package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Odgovor za izbor izvora sredstava
 *
 * @property setFundsOrigin - korisniĉki objekat odgovora
 */
@JsonClass(generateAdapter = true)
data class SetFundsOriginResponse(
    val setFundsOrigin: UserResponse
)
