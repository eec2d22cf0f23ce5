/*
 * Converts PlaceAutocompleteResponse to and from a JSON object with "placeAutocomplete" and
 * "errors" keys, reading and writing the first key through Moshi's PlaceAutocomplete adapter.
 * fromJson records in a bitmask which keys were present. It uses the direct constructor when both
 * appear, and otherwise a cached reflective default-argument constructor. toJson always writes
 * both keys, even when placeAutocomplete is null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaceAutocompleteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceAutocompleteResponse>() {
    @Volatile
    private var constructorRef: Constructor<PlaceAutocompleteResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("placeAutocomplete", "errors")

    /**
     * Unlike errors, this property accepts JSON null, so no null check follows its read.
     */
    private val nullablePlaceAutocompleteAdapter: JsonAdapter<PlaceAutocomplete?> =
        moshi.adapter(PlaceAutocomplete::class.java, emptySet(), "placeAutocomplete")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    override fun toString(): String = "GeneratedJsonAdapter(PlaceAutocompleteResponse)"

    override fun fromJson(reader: JsonReader): PlaceAutocompleteResponse {
        // A cleared bit marks a property read from JSON; set bits fall back to the constructor defaults.
        var mask = -1

        reader.beginObject()
        var placeAutocomplete: PlaceAutocomplete? = null
        var errors: List<NetworkError>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    placeAutocomplete = this.nullablePlaceAutocompleteAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // still counts as present.
                    mask = mask and 1.inv()
                }
                1 -> {
                    errors = this.listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors", "errors",
                        reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both keys were seen here. placeAutocomplete may still be null, which the nullable
        // property allows, while errors has already passed its null check.
        if (mask == -4) {
            return PlaceAutocompleteResponse(
                placeAutocomplete = placeAutocomplete,
                errors = errors as List<NetworkError>
            )
        }
        // The lookup result is stored in the volatile field, so later calls skip reflection. Two
        // threads may each look it up once before one of them stores it.
        val constructor: Constructor<PlaceAutocompleteResponse> = this.constructorRef
            ?: PlaceAutocompleteResponse::class.java.getDeclaredConstructor(
                PlaceAutocomplete::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With only "errors" present, mask is -3 (-1 and ~2). Bit 0 is still set, so the
        // constructor uses the default null for placeAutocomplete.
        return constructor.newInstance(placeAutocomplete, errors, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PlaceAutocompleteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeAutocomplete")
        this.nullablePlaceAutocompleteAdapter.toJson(writer, value_.placeAutocomplete)
        writer.name("errors")
        this.listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
