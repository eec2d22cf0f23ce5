/*
 * Reads and writes SavePlanResponse as a JSON object with one optional errors key, delegating the
 * list to a Moshi adapter built for List<NetworkError>. A one-bit mask records whether the key
 * appeared and chooses between the plain constructor and the reflective defaults constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SavePlanResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SavePlanResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    /**
     * This adapter is nullable, so JSON null for errors is accepted and stored as null rather than
     * thrown.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), 
            emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<SavePlanResponse>? = null

    override fun fromJson(reader: JsonReader): SavePlanResponse {
        var errors: List<NetworkError>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, meaning the key was present. When the key is absent, the
        // defaults constructor fills errors with its declared null, so an absent key and an
        // explicit null yield equal objects.
        if (mask == -2) {
            return SavePlanResponse(errors)
        } else {
            val localConstructor = constructorRef ?: SavePlanResponse::class.java
                .getDeclaredConstructor(List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            return localConstructor.newInstance(errors, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SavePlanResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("errors")
        // A null list is handed to the writer as null, and whether the errors name is then written
        // depends on the writer's serializeNulls setting.
        nullableListOfNetworkErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter")
            append("(SavePlanResponse)")
        }
    }
}
