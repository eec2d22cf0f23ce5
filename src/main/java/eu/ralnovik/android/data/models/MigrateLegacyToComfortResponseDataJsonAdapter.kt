/*
 * Reads and writes MigrateLegacyToComfortResponseData as a JSON object with an "errors" array,
 * getting the adapter for List<NetworkError> from the given Moshi. Reading marks the field in a
 * bit mask. It uses the plain constructor when the field appeared, and otherwise a cached
 * reflective constructor that applies the default. Writing always emits "errors", whether null or
 * not.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MigrateLegacyToComfortResponseDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MigrateLegacyToComfortResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    /**
     * The parameterized type makes Moshi supply a list adapter whose element conversion uses the
     * NetworkError adapter.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<MigrateLegacyToComfortResponseData>? = null

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("MigrateLegacyToComfortResponseData").append(')')
    }

    override fun fromJson(reader: JsonReader): MigrateLegacyToComfortResponseData {
        reader.beginObject()
        var errors: List<NetworkError>? = null
        // A set bit 0 means errors was absent and should take its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // errors
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    // "errors": null still clears the bit, so errors stays null through the direct
                    // path.
                    mask = mask and -2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input {} keeps mask at -1 and reaches the reflective constructor, which is passed the
        // mask so the default null is used.
        if (mask == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            return MigrateLegacyToComfortResponseData(
                errors = errors
            )
        }
        // There are unset parameters, use the constructor w/ default value/DefaultConstructorMarker
        val localConstructor: Constructor<MigrateLegacyToComfortResponseData> = this.constructorRef
            ?: MigrateLegacyToComfortResponseData::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        return localConstructor.newInstance(
            errors,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: MigrateLegacyToComfortResponseData?) {
        // Null values throw; wrap the adapter with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
