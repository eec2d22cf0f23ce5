/*
 * Converts between JSON objects with one "setupExpiredCard" key and SetupExpiredCardResponse. It
 * delegates the nested object to the SetupExpiredCard adapter from Moshi. fromJson notes whether
 * the key was present. It then calls the direct constructor or, when the key is missing, a
 * reflective constructor cached in constructorRef that applies the declared default. toJson emits
 * the one key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetupExpiredCardResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SetupExpiredCardResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("setupExpiredCard")

    private val nullableSetupExpiredCardAdapter: JsonAdapter<SetupExpiredCard?> =
        moshi.adapter(SetupExpiredCard::class.java, emptySet(), "setupExpiredCard")

    /**
     * Looked up lazily on the first read without the key; volatile so other threads see the stored
     * reference.
     */
    @Volatile
    private var constructorRef: Constructor<SetupExpiredCardResponse>? = null

    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(").append("SetupExpiredCardResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): SetupExpiredCardResponse {
        reader.beginObject()
        // Needed because a JSON null and an absent key both leave setupExpiredCard null but take
        // different constructor paths.
        var set_setupExpiredCard = false
        var setupExpiredCard: SetupExpiredCard? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names other than "setupExpiredCard" are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    setupExpiredCard = nullableSetupExpiredCardAdapter.fromJson(reader)
                    set_setupExpiredCard = true
                }
            }
        }
        reader.endObject()
        return if (set_setupExpiredCard) {
            SetupExpiredCardResponse(
                setupExpiredCard = setupExpiredCard
            )
        } else {
            // A mask of -1 marks every parameter as defaulted, so the null argument is replaced by
            // the declared default.
            val localConstructor: Constructor<SetupExpiredCardResponse> = this.constructorRef ?:
            SetupExpiredCardResponse::class.java.getDeclaredConstructor(SetupExpiredCard::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                /* setupExpiredCard = */ setupExpiredCard,
                /* mask = */ -1,
                /* marker = */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SetupExpiredCardResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setupExpiredCard")
        // Written even when null; the nested adapter decides how the null is emitted.
        nullableSetupExpiredCardAdapter.toJson(writer, value.setupExpiredCard)
        writer.endObject()
    }
}
