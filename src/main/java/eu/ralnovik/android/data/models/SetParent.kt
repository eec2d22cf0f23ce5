package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Odgovor za promenu postavke roditelja
 *
 * @property parentSet - Boolean vrednost koja naznaĉava da li je roditelj postavljen ili ne
 * @property errors - Lista grešaka
 */
@JsonClass(generateAdapter = true)
data class SetParent(
    val parentSet: Boolean? = null,
    val errors: List<NetworkError> = emptyList()
)
