package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * [PlaceAutocomplete] - place autocomplete model
 *
 *
 * @property places the list of places
 * @property errors the list of network errors
 */
@JsonClass(generateAdapter = true)
data class PlaceAutocomplete(val places: List<Address> = emptyList(), val errors: List<NetworkError> = emptyList())
