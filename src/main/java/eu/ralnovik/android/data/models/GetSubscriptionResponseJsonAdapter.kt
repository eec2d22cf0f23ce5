/*
 * Converts GetSubscriptionResponse to and from a JSON object holding one known key, "me", whose
 * value is handed to the GetSubscriptionResponseData adapter from the Moshi instance. Unknown keys
 * are skipped, and a mask records whether "me" was seen. That mask picks between the direct
 * constructor and a reflected default-arguments constructor cached after its first lookup.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetSubscriptionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetSubscriptionResponse>() {

    /**
     * Index 0 of these options is "me"; selectName yields -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("me")

    private val nullableGetSubscriptionResponseDataAdapter:
            JsonAdapter<GetSubscriptionResponseData?> =
            moshi.adapter(GetSubscriptionResponseData::class.java, emptySet(), "me")

    @Volatile
    private var constructorRef: Constructor<GetSubscriptionResponse>? =
            null

    override fun toString(): String {
        // 21 + 23 + 1 = 45 characters, the exact length of the built string.
        return StringBuilder(45).apply { append("GeneratedJsonAdapter(").append("GetSubscriptionResponse").append(')') }.toString()
    }

    override fun fromJson(reader: JsonReader): GetSubscriptionResponse {
        var me: GetSubscriptionResponseData? = null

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
                    me = nullableGetSubscriptionResponseDataAdapter.fromJson(reader)
                    // 1.inv() has every bit set except bit 0, so the and clears only bit 0; if
                    // "me" appears twice, the last value wins and the mask is unchanged.
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            GetSubscriptionResponse(
                    me = me
            )
        } else {
            val localConstructor = constructorRef ?:
                    GetSubscriptionResponse::class.java.getDeclaredConstructor(GetSubscriptionResponseData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    me,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetSubscriptionResponse?) {
        // Only non-null values are written; a null reaching here throws before anything is
        // emitted.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("me")
        nullableGetSubscriptionResponseDataAdapter.toJson(writer, value_.me)
        writer.endObject()
    }
}
