/*
 * Maps StartIdentificationInput to a JSON object holding its optional "redirectUrl" string, using
 * a nullable String adapter from Moshi for the value. fromJson ignores other keys. When
 * "redirectUrl" never appears, it creates the object through the defaults constructor so the
 * declared null default applies. Otherwise it passes the value it read, which may be null,
 * straight to the constructor. toJson emits the key on every call.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StartIdentificationInputJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StartIdentificationInput>() {
    private val options: JsonReader.Options = JsonReader.Options.of("redirectUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "redirectUrl")

    /**
     * The field is volatile so a constructor stored by one thread is seen by others. Concurrent
     * first calls may each look it up, and whichever stores last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<StartIdentificationInput>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("StartIdentificationInput")
        append(')')
    }

    override fun fromJson(reader: JsonReader): StartIdentificationInput {
        reader.beginObject()
        var redirectUrl: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    redirectUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return StartIdentificationInput(
                redirectUrl = redirectUrl
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The extra Int carries the mask of defaulted parameters, and the marker type
                // identifies this synthetic constructor. newInstance below passes null for the
                // marker.
                localConstructor = StartIdentificationInput::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            return localConstructor.newInstance(redirectUrl, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StartIdentificationInput?) {
        if (null == value_) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redirectUrl")
        nullableStringAdapter.toJson(writer, value_.redirectUrl)
        writer.endObject()
    }
}
