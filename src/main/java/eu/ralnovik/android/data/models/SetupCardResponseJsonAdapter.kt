/*
 * Converts between JSON objects holding one "setupCard" key and SetupCardResponse. The nested
 * value is handed to a SetupCard adapter taken from the Moshi instance. fromJson records whether
 * the key appeared and then chooses the direct constructor or a reflective defaults constructor,
 * which it caches in constructorRef. toJson writes the same single key back.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetupCardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SetupCardResponse>() {

    /**
     * selectName returns 0 for "setupCard" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("setupCard")

    private val nullableSetupCardAdapter: JsonAdapter<SetupCard?> =
        moshi.adapter(SetupCard::class.java, emptySet(), "setupCard")

    /**
     * Set on the first read that lacks the key, then reused; volatile makes a reference stored by
     * one thread visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<SetupCardResponse>? = null

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("SetupCardResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): SetupCardResponse {
        reader.beginObject()
        // Presence is tracked apart from the value, because an explicit JSON null and a missing
        // key both leave setupCard null.
        var set_setupCard = false
        var setupCard: SetupCard? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If the key repeats, the later value overwrites the earlier one.
                    setupCard = nullableSetupCardAdapter.fromJson(reader)
                    set_setupCard = true
                }
            }
        }
        reader.endObject()
        return if (set_setupCard) {
            SetupCardResponse(
                setupCard = setupCard
            )
        } else {
            // Missing key: mask -1 sets every bit, so each parameter takes its declared default
            // and the null passed for setupCard is ignored.
            val localConstructor: Constructor<SetupCardResponse> = this.constructorRef ?:
            SetupCardResponse::class.java.getDeclaredConstructor(SetupCard::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                /* setupCard = */ setupCard,
                /* mask = */ -1,
                /* marker = */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SetupCardResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setupCard")
        // The name is always written; a null setupCard is passed on to the nested adapter as null.
        nullableSetupCardAdapter.toJson(writer, value.setupCard)
        writer.endObject()
    }
}
