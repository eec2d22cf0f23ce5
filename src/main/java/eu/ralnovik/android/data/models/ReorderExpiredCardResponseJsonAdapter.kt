/*
 * Turns a JSON object with an optional "reorderExpiredCard" key into a ReorderExpiredCardResponse
 * and back, passing the nested value to the ReorderExpiredCard adapter obtained from Moshi. While
 * reading, fromJson records in a bit mask whether the key was seen, then uses either the plain
 * constructor or a reflective one that applies the property's default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReorderExpiredCardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReorderExpiredCardResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reorderExpiredCard")

    private val nullableReorderExpiredCardAdapter: JsonAdapter<ReorderExpiredCard> = moshi.adapter(
        ReorderExpiredCard::class.java, emptySet(), "reorderExpiredCard"
    )

    @Volatile
    private var constructorRef: Constructor<ReorderExpiredCardResponse>? = null

    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(ReorderExpiredCardResponse)") }

    override fun fromJson(reader: JsonReader): ReorderExpiredCardResponse {
        reader.beginObject()
        var reorderExpiredCard: ReorderExpiredCard? = null
        // Every bit starts set, and bit 0 is cleared once the key is read, so -1 means the key was
        // absent and -2 means it was present, even when its value was JSON null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its whole value must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reorderExpiredCard = nullableReorderExpiredCardAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return ReorderExpiredCardResponse(
                reorderExpiredCard = reorderExpiredCard
            )
        } else {
            // Absent properties: the synthetic constructor fills in their defaults.
            val localConstructor: Constructor<ReorderExpiredCardResponse>? = this.constructorRef
            // The constructor is looked up on first use and kept in the volatile field, so later
            // reads with the key absent skip the reflective lookup; the null last argument fills
            // the marker slot.
            val constructorToUse = localConstructor ?: ReorderExpiredCardResponse::class.java.getDeclaredConstructor(
                ReorderExpiredCard::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return constructorToUse.newInstance(
                reorderExpiredCard,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReorderExpiredCardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reorderExpiredCard")
        nullableReorderExpiredCardAdapter.toJson(writer, value_.reorderExpiredCard)
        writer.endObject()
    }
}
