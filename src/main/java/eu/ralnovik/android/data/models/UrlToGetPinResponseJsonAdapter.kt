/*
 * Converts UrlToGetPinResponse to and from JSON for Moshi. It hands the nested urlToGetPin object
 * to the UrlToGetPin adapter obtained from the same Moshi instance. A one-bit mask tells fromJson
 * whether the field appeared, which decides between the plain constructor and the default-argument
 * one.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UrlToGetPinResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UrlToGetPinResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("urlToGetPin")

    private val nullableUrlToGetPinAdapter: JsonAdapter<UrlToGetPin?> =
        moshi.adapter(UrlToGetPin::class.java, emptySet(), "urlToGetPin")

    @Volatile
    private var constructorRef: Constructor<UrlToGetPinResponse>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UrlToGetPinResponse").append(')') }

    override fun fromJson(reader: JsonReader): UrlToGetPinResponse {
        var urlToGetPin: UrlToGetPin? = null
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // urlToGetPin
                    urlToGetPin = nullableUrlToGetPinAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is in use. An object without urlToGetPin, such as {}, keeps the mask at -1
        // and falls to the else branch, where the property takes its default.
        return if (mask0 == 0xfffffffe.toInt()) {
            UrlToGetPinResponse(
                urlToGetPin = urlToGetPin
            )
        } else {
            // The constructor is kept in the volatile constructorRef so that later calls, on any
            // thread, can reuse it without another reflective lookup.
            val localConstructor =
                constructorRef ?: UrlToGetPinResponse::class.java.getDeclaredConstructor(
                    UrlToGetPin::class.java, kotlin.Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            localConstructor.newInstance(
                urlToGetPin,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UrlToGetPinResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("urlToGetPin")
        nullableUrlToGetPinAdapter.toJson(writer, value_.urlToGetPin)
        writer.endObject()
    }
}
