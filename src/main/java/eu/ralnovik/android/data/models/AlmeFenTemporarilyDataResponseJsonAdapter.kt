/*
 * Converts AlmeFenTemporarilyDataResponse to and from a JSON object with one key,
 * almeFenTemporarily, whose value goes through Moshi's adapter for AlmeFenTemporarilyResponse.
 * fromJson decodes that key, skips any other key, and records in a bit mask whether the key was
 * seen. It then builds the result with either the primary constructor or a reflectively found
 * constructor that applies the Kotlin default. toJson writes the one key through the same nested
 * adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AlmeFenTemporarilyDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AlmeFenTemporarilyDataResponse>() {

    /**
     * Index 0 from selectName maps to almeFenTemporarily, and any name not in this list comes back
     * as -1.
     */
    private val options = JsonReader.Options.of("almeFenTemporarily")

    private val nullableAlmeFenTemporarilyResponseAdapter: JsonAdapter<AlmeFenTemporarilyResponse?> = moshi.adapter(
        AlmeFenTemporarilyResponse::class.java,
        emptySet(),
        "almeFenTemporarily",
    )

    /**
     * Caches the defaults-taking constructor after its first reflective lookup. It is volatile so
     * other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<AlmeFenTemporarilyDataResponse>? = null

    override fun toString() = buildString(59) { append("GeneratedJsonAdapter(AlmeFenTemporarilyDataResponse)") }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): AlmeFenTemporarilyDataResponse {
        // Bit 0x1 stays set until almeFenTemporarily is read; an explicit JSON null still
        // clears it.
        var i = -1
        reader.beginObject()

        var almeFenTemporarily: AlmeFenTemporarilyResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key and its whole value, including nested objects and arrays, are
                    // discarded rather than decoded.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    almeFenTemporarily = nullableAlmeFenTemporarilyResponseAdapter.fromJson(reader)
                    i = i and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // The property bit cleared means the field was read; otherwise the defaults constructor fills it.
        return if (i == 0x00000001.inv()) {
            AlmeFenTemporarilyDataResponse(almeFenTemporarily)
        } else {
            val localConstructorRef = constructorRef
            val constructor = localConstructorRef
                ?: AlmeFenTemporarilyDataResponse::class.java.getDeclaredConstructor(
                    AlmeFenTemporarilyResponse::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // With the key absent, i is still -1, so bit 0x1 tells the constructor to use the
            // default null for almeFenTemporarily; the trailing null fills the marker parameter.
            constructor.newInstance(almeFenTemporarily, i, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AlmeFenTemporarilyDataResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("almeFenTemporarily")
        nullableAlmeFenTemporarilyResponseAdapter.toJson(writer, value.almeFenTemporarily)

        writer.endObject()
    }
}
