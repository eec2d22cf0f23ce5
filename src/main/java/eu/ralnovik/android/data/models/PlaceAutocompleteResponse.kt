package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * [PlaceAutocompleteResponse] - place autocomplete response model
 *
 *
 * @property placeAutocomplete the [PlaceAutocomplete]
 * @property errors the list of network errors
 */
@JsonClass(generateAdapter = true)
data class PlaceAutocompleteResponse(val placeAutocomplete: PlaceAutocomplete? = null, val errors: List<NetworkError> = emptyList())
