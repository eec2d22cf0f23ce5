/*
 * Reads and writes the JSON object that wraps an optional initSession value for
 * InitSessionResponse. fromJson walks the object's names and hands the initSession value to a
 * nested adapter. It records in a bit mask whether that field appeared, and skips unknown names.
 * When the field is absent, it builds the result through a reflected defaults constructor, which
 * it looks up once and keeps in constructorRef. toJson always writes the field, even when it is
 * null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InitSessionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InitSessionResponse>() {
    @Volatile
    private var constructorRef: Constructor<InitSessionResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("initSession")
    private val nullableInitSessionAdapter: JsonAdapter<InitSession?> =
        moshi.adapter(InitSession::class.java, emptySet(), "initSession")

    override fun toString(): String {
        return "GeneratedJsonAdapter(InitSessionResponse)"
    }

    override fun fromJson(reader: JsonReader): InitSessionResponse {
        reader.beginObject()
        var initSession: InitSession? = null
        // Bit 0 set means initSession still needs its default, and -1 starts with every bit set.
        // For example, {"initSession":null} clears it to -2, so the primary constructor receives
        // null, while {} leaves -1 and the default applies.
        var mask = -1
        while (reader.hasNext()) {
            val selected = reader.selectName(options)
            if (selected != -1) {
                if (selected != 0) {
                    continue
                }
                initSession = nullableInitSessionAdapter.fromJson(reader)
                // The field was present, so its default is not needed
                mask = mask and 1.inv()
                continue
            }
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        if (mask == -2) {
            return InitSessionResponse(initSession)
        }
        // A field was missing: let the defaults constructor fill it in
        val localConstructor: Constructor<InitSessionResponse> = this.constructorRef
            ?: InitSessionResponse::class.java.getDeclaredConstructor(
                InitSession::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(initSession, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: InitSessionResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("initSession")
        nullableInitSessionAdapter.toJson(writer, value.initSession)
        writer.endObject()
    }
}
