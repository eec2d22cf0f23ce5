/*
 * Serializes StartIdentificationResponse as a JSON object with the single key
 * "startIdentityVerification", whose value goes through an IdentificationResponse adapter from
 * Moshi. Reading walks the object's keys, skips any it does not know, and flags the known key in
 * mask0 as soon as it is read. After endObject, that flag decides whether the constructor is
 * called directly or through the reflected defaults constructor held in constructorRef. Writing
 * rejects null and always emits the one key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StartIdentificationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StartIdentificationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("startIdentityVerification")

    /**
     * This adapter is obtained once, when this adapter is built, and reused on every read and
     * write of the nested object.
     */
    private val nullableIdentificationResponseAdapter: JsonAdapter<IdentificationResponse?> =
        moshi.adapter(IdentificationResponse::class.java, emptySet(),
            "startIdentityVerification")

    @Volatile
    private var constructorRef: Constructor<StartIdentificationResponse>? = null

    /**
     * A capacity of 49 reserves room for 21 + 27 + 1 characters.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("StartIdentificationResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): StartIdentificationResponse {
        reader.beginObject()
        var startIdentityVerification: IdentificationResponse? = null
        var mask0 = -1
        while (reader.hasNext()) {
            // If the key appears twice, the later value overwrites the earlier one, and the second
            // clear leaves the mask unchanged.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    startIdentityVerification =
                            nullableIdentificationResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return StartIdentificationResponse(
                startIdentityVerification = startIdentityVerification
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = StartIdentificationResponse::class.java.getDeclaredConstructor(IdentificationResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            return localConstructor.newInstance(startIdentityVerification, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StartIdentificationResponse?) {
        if (null == value_) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startIdentityVerification")
        nullableIdentificationResponseAdapter.toJson(writer,
                value_.startIdentityVerification)
        writer.endObject()
    }
}
