/*
 * Converts between JSON objects and GetCardBackgroundResponse using Moshi. fromJson reads the
 * errors and cardCustomizationBackgrounds keys through two list adapters and records in a bit mask
 * which keys appeared. It then builds the object directly when both were seen, or otherwise
 * through a cached reflective constructor that takes the mask. toJson writes both keys back in the
 * same order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "USELESS_CAST",
    "unused"
)

public class GetCardBackgroundResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetCardBackgroundResponse>() {

    /**
     * Index 0 is errors and index 1 is cardCustomizationBackgrounds; the when branches and the
     * mask bit values 1 and 2 depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "errors", "cardCustomizationBackgrounds")
    /**
     * The List<NetworkError> type is built at runtime because generic arguments are erased;
     * fromJson rejects a null result from this adapter.
     */
    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), setOf(),
            "errors")
    /**
     * Same list shape, but read into a nullable property, so a JSON null is kept as is.
     */
    private val nullableListOfCardCustomizationBackgroundsAdapter:
            JsonAdapter<List<CardCustomizationBackgrounds>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CardCustomizationBackgrounds::class.java),
            setOf(), "cardCustomizationBackgrounds")

    /**
     * Cached mask-taking constructor, filled in by the first parse that lacks a key.
     */
    @Volatile
    private var constructorRef: Constructor<GetCardBackgroundResponse>? = null

    override fun fromJson(reader: JsonReader): GetCardBackgroundResponse {
        var errors: List<NetworkError>? = null
        var cardCustomizationBackgrounds: List<CardCustomizationBackgrounds>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for errors fails the parse instead of falling back to the
                    // empty-list default; only an absent key leads to the default.
                    errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "errors", "errors", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A null here is stored and still clears bit value 2, so an explicit null
                    // counts as present and bypasses the default, which is null anyway.
                    cardCustomizationBackgrounds =
                        nullableListOfCardCustomizationBackgroundsAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Both properties were present: call the primary constructor directly
        if (mask == -4) {
            // -1 with bit values 1 and 2 cleared is -4. A body with only errors leaves mask at -2
            // and takes the else branch.
            @Suppress("UNCHECKED_CAST")
            return GetCardBackgroundResponse(
                errors = errors as List<NetworkError>,
                cardCustomizationBackgrounds = cardCustomizationBackgrounds)
        } else {
            // Some properties were missing: use the synthetic constructor that applies defaults by mask
            var localConstructor: Constructor<GetCardBackgroundResponse>? = this.constructorRef
            if (localConstructor == null) {
                // Two List parameters, then the int mask and the marker class; their order must
                // match the data class's declaration.
                localConstructor = GetCardBackgroundResponse::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // When errors is missing, it is passed as null with bit value 1 still set, so the
            // constructor substitutes listOf(); the trailing null fills the marker slot.
            return localConstructor.newInstance(
                errors,
                cardCustomizationBackgrounds,
                mask,
                null)
        }
    }

    /**
     * Writes errors and then cardCustomizationBackgrounds; a null list is handed to the nullable
     * adapter here rather than skipped.
     */
    override fun toJson(writer: JsonWriter, value_: GetCardBackgroundResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.name("cardCustomizationBackgrounds")
        nullableListOfCardCustomizationBackgroundsAdapter.toJson(writer, value_.cardCustomizationBackgrounds)
        writer.endObject()
    }

    /**
     * Fixed label naming the target type; capacity 47 matches its exact length.
     */
    override fun toString(): String {
        val sb= StringBuilder(47)
        sb.append("GeneratedJsonAdapter(GetCardBackgroundResponse)")
        return sb.toString()
    }
}
