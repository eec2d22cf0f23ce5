/*
 * Reads and writes UpdateCardResponse as a JSON object whose single key, updateCard, may be absent
 * or null. fromJson tracks whether that key appeared in mask0. When it was seen, fromJson uses the
 * data class constructor directly. Otherwise it fetches the default-argument constructor by
 * reflection once and caches it in constructorRef for later calls.
 */
package eu.ralnovik.android.data.models


import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateCardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateCardResponse>() {

    /**
     * "updateCard" maps to selectName result 0, and unmatched names return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("updateCard")

    private val nullableCardResponseAdapter: JsonAdapter<CardResponse?> =
        moshi.adapter(CardResponse::class.java, emptySet(), "updateCard")

    @Volatile
    private var constructorRef: Constructor<UpdateCardResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateCardResponse)"
    }

    override fun fromJson(reader: JsonReader): UpdateCardResponse {
        reader.beginObject()

        var updateCard: CardResponse? = null

        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                0 -> {
                    updateCard =
                        nullableCardResponseAdapter.fromJson(reader)
                    // -2 is all one bits except bit 0, so this clears updateCard's bit: -1 and -2
                    // = -2.
                    mask0 = mask0 and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only this exact mask shows that every property with a default was supplied.
        if (mask0 == -2) {
            return UpdateCardResponse(
                updateCard
            )
        }
        // Missing properties fall back to their defaults via the synthetic constructor.
        val localConstructor: Constructor<UpdateCardResponse> =
            this.constructorRef
                ?: UpdateCardResponse::class.java
                    .getDeclaredConstructor(
                        CardResponse::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    .also { this.constructorRef = it }
        // With mask0 at -1 the constructor substitutes updateCard's default, and the trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
            updateCard,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateCardResponse?) {
        // Throws instead of writing null, so nullable values need this adapter wrapped with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("updateCard")
        nullableCardResponseAdapter.toJson(writer, value.updateCard)
        writer.endObject()
    }
}
