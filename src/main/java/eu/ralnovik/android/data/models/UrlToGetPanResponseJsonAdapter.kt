/*
 * Maps the JSON object keyed urlToGetPan to UrlToGetPanResponse and back, handing the nested
 * object to the UrlToGetPan adapter that Moshi resolves. fromJson skips foreign keys and notes in
 * a mask whether the field was present. That choice picks between calling the constructor directly
 * and calling the defaults constructor by reflection. toJson requires a non-null value and always
 * writes the key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UrlToGetPanResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UrlToGetPanResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("urlToGetPan")

    /**
     * Moshi resolves this adapter, so the nested parsing and writing follow whatever adapter is
     * registered for UrlToGetPan.
     */
    private val nullableUrlToGetPanAdapter: JsonAdapter<UrlToGetPan?> = moshi.adapter(UrlToGetPan::class.java, emptySet(), "urlToGetPan")

    @Volatile
    private var constructorRef: Constructor<UrlToGetPanResponse>? = null

    override fun toString(): String =
            buildString(41) {
                append("GeneratedJsonAdapter").append('(').append("UrlToGetPanResponse").append(')')
            }

    override fun fromJson(reader: JsonReader): UrlToGetPanResponse {
        var urlToGetPan: UrlToGetPan? = null
        // -1 sets every bit; bit 0 stays set only while urlToGetPan has not been read.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    urlToGetPan = nullableUrlToGetPanAdapter.fromJson(reader)
                    // Here the mask becomes 0xfffffffe, the value the check below compares against
                    // to skip reflection.
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        // A cleared mask bit marks a property that was present; otherwise the defaults constructor fills it in
        return if (mask == 0xfffffffe.toInt()) {
            UrlToGetPanResponse(urlToGetPan)
        } else {
            // Reached when the key never appeared. The lookup result is stored in constructorRef,
            // and the mask of -1 tells the constructor to use the default of null.
            val localConstructor: Constructor<UrlToGetPanResponse> = constructorRef ?:
            UrlToGetPanResponse::class.java.getDeclaredConstructor(UrlToGetPan::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    urlToGetPan,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UrlToGetPanResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("urlToGetPan")
        nullableUrlToGetPanAdapter.toJson(writer, value_.urlToGetPan)
        writer.endObject()
    }
}
