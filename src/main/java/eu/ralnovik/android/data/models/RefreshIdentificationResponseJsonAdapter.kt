/*
 * Converts JSON objects to and from RefreshIdentificationResponse with Moshi, handing the single
 * "refreshKyc" value to the adapter Moshi supplies for IdentificationResponse. fromJson records in
 * a bit mask which properties appeared in the JSON. If every property was read, it calls the
 * constructor directly. Otherwise it calls a constructor found by reflection that takes the mask,
 * so the Kotlin default fills the missing value. That constructor is looked up on the first such
 * call and kept in constructorRef for later ones.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RefreshIdentificationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshIdentificationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("refreshKyc")

    private val nullableIdentificationResponseAdapter:
            JsonAdapter<IdentificationResponse?> = moshi.adapter<IdentificationResponse?>(
            IdentificationResponse::class.java,
            emptySet(), "refreshKyc"
    )

    /**
     * Volatile so that a constructor cached by one thread is seen by others; two threads racing on
     * the first lookup just store the same constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<RefreshIdentificationResponse>? = null

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(")
        append("RefreshIdentificationResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RefreshIdentificationResponse {
        var refreshKyc: IdentificationResponse? = null
        // Every bit starts set, meaning "use the default"; reading refreshKyc clears bit 0,
        // turning -1 into -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position of the name within options, or -1 for any name not
            // listed there.
            when (reader.selectName(options)) {
                0 -> {
                    refreshKyc = nullableIdentificationResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader aligned on the next name, so extra
                    // fields in the JSON are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means refreshKyc appeared in the JSON, even as an explicit null, so no default is
        // needed.
        if (mask0 == -2) {
            return RefreshIdentificationResponse(
                    refreshKyc = refreshKyc
            )
        }
        // Reached only when refreshKyc was absent; bit 0 is still set, so this constructor
        // substitutes the declared default for that parameter.
        val localConstructor: Constructor<RefreshIdentificationResponse> =
                this.constructorRef ?:
                RefreshIdentificationResponse::class.java.getDeclaredConstructor(
                        IdentificationResponse::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
        // The trailing null fills the marker parameter that the mask-taking constructor requires.
        return localConstructor.newInstance(
                refreshKyc,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RefreshIdentificationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The name is always written; whether a null value shows up in the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("refreshKyc")
        nullableIdentificationResponseAdapter.toJson(writer, value_.refreshKyc)
        writer.endObject()
    }
}
