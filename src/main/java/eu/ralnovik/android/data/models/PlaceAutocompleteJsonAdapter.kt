/*
 * Converts PlaceAutocomplete to and from a JSON object with "places" and "errors" keys. fromJson
 * reads the keys in any order and records in a bitmask which ones were present. If both were
 * present, it calls the plain constructor. If either is missing, it calls Kotlin's
 * default-argument constructor, found by reflection and cached. toJson always writes both keys,
 * using the two list adapters that are created once from the Moshi instance.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaceAutocompleteJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceAutocomplete>() {
    @Volatile
    private var constructorRef: Constructor<PlaceAutocomplete>? = null

    /**
     * selectName returns 0 for "places", 1 for "errors" and -1 for any other name, which matches
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("places", "errors")

    private val listOfAddressAdapter: JsonAdapter<List<Address>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Address::class.java), emptySet(), "places")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    override fun toString(): String = "GeneratedJsonAdapter(PlaceAutocomplete)"

    override fun fromJson(reader: JsonReader): PlaceAutocomplete {
        // A cleared bit marks a property read from JSON; set bits fall back to the constructor defaults.
        var mask = -1

        reader.beginObject()
        var places: List<Address>? = null
        var errors: List<NetworkError>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for places throws an exception instead of falling back to the
                    // empty default.
                    places = this.listOfAddressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("places", "places",
                        reader)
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

        // A mask of -4 means bits 0 and 1 are both cleared (-1 and ~1 gives -2, then -2 and ~2
        // gives -4). So both lists were read, and both are non-null, which makes the casts hold.
        if (mask == -4) {
            return PlaceAutocomplete(
                places = places as List<Address>,
                errors = errors as List<NetworkError>
            )
        }
        val constructor: Constructor<PlaceAutocomplete> = this.constructorRef
            ?: PlaceAutocomplete::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For example, JSON with only "places" leaves mask at -2. Bit 1 is still set, so the
        // constructor ignores the null passed for errors and uses emptyList().
        return constructor.newInstance(places, errors, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PlaceAutocomplete?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("places")
        this.listOfAddressAdapter.toJson(writer, value_.places)
        writer.name("errors")
        this.listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
