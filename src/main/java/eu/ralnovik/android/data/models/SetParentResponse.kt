package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Odgovor za promenu postavke roditelja
 *
 * @property setParent - Objekat postavke roditelja koji sadrži parentSet i greške
 */
@JsonClass(generateAdapter = true)
data class SetParentResponse(
  val setParent: SetParent? = null
)
