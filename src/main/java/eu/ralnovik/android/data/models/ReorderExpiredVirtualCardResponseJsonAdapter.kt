/*
 * Reads and writes ReorderExpiredVirtualCardResponse as a JSON object whose single key,
 * "reorderExpiredVirtualCard", holds a ReorderExpiredCard handled by a nested Moshi adapter. While
 * reading, a bit mask notes whether the key appeared. If it did, the normal constructor runs.
 * Otherwise a cached reflective constructor receives the mask, so the property's default of null
 * applies.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ReorderExpiredVirtualCardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReorderExpiredVirtualCardResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reorderExpiredVirtualCard")

    private val nullableReorderExpiredCardAdapter: JsonAdapter<ReorderExpiredCard> = moshi.adapter(
        ReorderExpiredCard::class.java, emptySet(), "reorderExpiredVirtualCard"
    )

    @Volatile
    private var constructorRef: Constructor<ReorderExpiredVirtualCardResponse>? =
            null

    override fun toString(): String = buildString(55) { append("GeneratedJsonAdapter(ReorderExpiredVirtualCardResponse)") }

    override fun fromJson(reader: JsonReader): ReorderExpiredVirtualCardResponse {
        reader.beginObject()
        var reorderExpiredVirtualCard: ReorderExpiredCard? = null
        // For example, {"other":1} leaves the mask at -1, so the else branch runs;
        // {"reorderExpiredVirtualCard":null} clears bit 0, giving -2 and the direct constructor
        // with a null card.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and the mask bit stays cleared.
                    reorderExpiredVirtualCard = nullableReorderExpiredCardAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return ReorderExpiredVirtualCardResponse(
                reorderExpiredVirtualCard = reorderExpiredVirtualCard
            )
        } else {
            // Absent properties: the synthetic constructor fills in their defaults.
            val localConstructor: Constructor<ReorderExpiredVirtualCardResponse>? =
                    this.constructorRef
            val constructorToUse =
                    localConstructor ?: ReorderExpiredVirtualCardResponse::class.java.getDeclaredConstructor(
                    ReorderExpiredCard::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            return constructorToUse.newInstance(
                reorderExpiredVirtualCard,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReorderExpiredVirtualCardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reorderExpiredVirtualCard")
        // The key is always written. A null property is passed to the nested adapter as null, and
        // whether the pair appears in the output depends on the writer's serializeNulls setting.
        nullableReorderExpiredCardAdapter.toJson(writer,
                value_.reorderExpiredVirtualCard)
        writer.endObject()
    }
}
