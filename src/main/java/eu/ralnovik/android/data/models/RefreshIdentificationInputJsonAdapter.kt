/*
 * Converts RefreshIdentificationInput to and from a one-field JSON object. fromJson records in
 * mask0 whether identificationId appeared. If it did, the constructor is called directly. If not,
 * the defaults constructor is called through reflection and cached in constructorRef, so the
 * declared default applies. toJson always writes the identificationId name.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class RefreshIdentificationInputJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RefreshIdentificationInput>() {
    private val options: JsonReader.Options = JsonReader.Options.of("identificationId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "identificationId")

    @Volatile
    private var constructorRef: Constructor<RefreshIdentificationInput>? = null

    public override fun toString(): String =
        buildString(capacity = 48) {
            append("GeneratedJsonAdapter(")
            append("RefreshIdentificationInput")
            append(')')
        }

    public override fun fromJson(reader: JsonReader): RefreshIdentificationInput {
        var identificationId: String? = null
        // Bit 0 is cleared when identificationId is read, even if its value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    identificationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                else -> null
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared, so the field was present. An empty object {} leaves
        // mask0 at -1 and takes the reflective path, which passes the mask so the default null is
        // used.
        return if (mask0 == 0xfffffffe.toInt()) {
            RefreshIdentificationInput(
                identificationId = identificationId,
            )
        } else {
            val localConstructor: Constructor<RefreshIdentificationInput> =
                this.constructorRef ?: RefreshIdentificationInput::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .apply { this@RefreshIdentificationInputJsonAdapter.constructorRef = this }
            // The arguments are the value, the mask marking which parameters get defaults, and a
            // null DefaultConstructorMarker.
            localConstructor.newInstance(
                identificationId,
                mask0,
                null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: RefreshIdentificationInput?): Unit {
        // Null values are rejected here, so use nullSafe() for nullable output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identificationId")
        nullableStringAdapter.toJson(writer, value_.identificationId)
        writer.endObject()
    }
}
