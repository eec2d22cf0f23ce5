/*
 * Converts JSON objects to and from RefreshReferralCodeResponse with Moshi, passing the
 * "refreshReferralCode" value to the RefreshReferralCode adapter. fromJson clears mask bit 0 when
 * that name appears. It then builds the object through the ordinary constructor, or through a
 * reflective constructor that takes the mask when the name was missing. The reflective constructor
 * is fetched on first use and cached in constructorRef.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RefreshReferralCodeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshReferralCodeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("refreshReferralCode")

    private val nullableRefreshReferralCodeAdapter:
            JsonAdapter<RefreshReferralCode?> = moshi.adapter<RefreshReferralCode?>(
            RefreshReferralCode::class.java, emptySet(), "refreshReferralCode")

    /**
     * Volatile so that a cached constructor becomes visible across threads; a concurrent first
     * lookup only stores an identical value again.
     */
    @Volatile
    private var constructorRef: Constructor<RefreshReferralCodeResponse>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("RefreshReferralCodeResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RefreshReferralCodeResponse {
        var refreshReferralCode: RefreshReferralCode? = null
        // All bits start set; finding refreshReferralCode changes -1 into -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields 0 for "refreshReferralCode" and -1 for any other name.
            when (reader.selectName(options)) {
                0 -> {
                    refreshReferralCode = nullableRefreshReferralCodeAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed before the loop asks hasNext
                    // again.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means the name was seen, so its value is used as read, including null.
        if (mask0 == -2) {
            return RefreshReferralCodeResponse(
                    refreshReferralCode = refreshReferralCode
            )
        }
        // Used only when the name was absent; the set bit makes the constructor apply the
        // property's declared default.
        val localConstructor: Constructor<RefreshReferralCodeResponse> =
                this.constructorRef ?:
                RefreshReferralCodeResponse::class.java.getDeclaredConstructor(
                        RefreshReferralCode::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // The last argument is the marker slot and is passed as null.
        return localConstructor.newInstance(
                refreshReferralCode,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RefreshReferralCodeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is emitted even for a null value; serializeNulls on the writer decides whether
        // it survives.
        writer.name("refreshReferralCode")
        nullableRefreshReferralCodeAdapter.toJson(writer, value_.refreshReferralCode)
        writer.endObject()
    }
}
