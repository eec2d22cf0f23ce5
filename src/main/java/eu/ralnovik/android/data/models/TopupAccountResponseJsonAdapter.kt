/*
 * Reads and writes TopupAccountResponse, whose single optional property topupAccount is passed to
 * the TopupAccount adapter that Moshi supplies. fromJson uses one mask bit to tell whether the key
 * appeared. It then chooses either the primary constructor or the reflective default-argument
 * constructor cached in constructorRef. toJson writes the one name and its nested object.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TopupAccountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopupAccountResponse>() {

    private val options = JsonReader.Options.of("topupAccount")

    /**
     * Resolved from Moshi at construction, so nested parsing goes through whatever TopupAccount
     * adapter that Moshi instance returns.
     */
    private val nullableTopupAccountAdapter: JsonAdapter<TopupAccount?> = moshi.adapter(TopupAccount::class.java, emptySet(), "topupAccount")

    @Volatile
    private var constructorRef: Constructor<TopupAccountResponse>? = null

    override fun fromJson(reader: JsonReader): TopupAccountResponse {
        reader.beginObject()
        var mask0 = -1
        var topupAccount: TopupAccount? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    topupAccount = this.nullableTopupAccountAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means bit 1 was cleared: the key was present, even with a JSON null value, so that
        // null is kept.
        return if (mask0 == -2) {
            TopupAccountResponse(topupAccount)
        } else {
            // The field was absent: use the synthetic constructor that fills in the default by mask
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef = TopupAccountResponse::class.java.getDeclaredConstructor(TopupAccount::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // Here mask0 is still -1, meaning the key was absent, so the constructor fills in
            // topupAccount's default; the null is the marker argument.
            constructorRef.newInstance(topupAccount, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TopupAccountResponse?) {
        // A null value is rejected; wrap the adapter with nullSafe() to write one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("topupAccount")
            nullableTopupAccountAdapter.toJson(writer, value.topupAccount)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 42 is the exact length of GeneratedJsonAdapter(TopupAccountResponse).
        val sb = StringBuilder(42)
        sb.append("GeneratedJsonAdapter").append("(TopupAccountResponse)")
        return sb.toString()
    }
}
