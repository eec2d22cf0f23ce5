/*
 * Converts PushProvisioningResponse to and from a JSON object with one optional key,
 * provisionWallet. fromJson records in a bit mask whether the key appeared. It then builds the
 * object either through the plain constructor or, when the key was absent, through a reflective
 * constructor that lets the class default apply.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushProvisioningResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushProvisioningResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("provisionWallet")

    private val nullableProvisionWalletAdapter: JsonAdapter<ProvisionWallet?> =
            moshi.adapter(ProvisionWallet::class.java, emptySet(), "provisionWallet")

    @Volatile
    private var constructorRef: Constructor<PushProvisioningResponse>? = null

    override fun fromJson(reader: JsonReader): PushProvisioningResponse {
        var provisionWallet: ProvisionWallet? = null
        // Bit 0 starts set and is cleared once provisionWallet is read, even when its value is
        // null; a set bit tells Kotlin's default-argument constructor to use the property's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    provisionWallet = nullableProvisionWalletAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0xfffffffe means bit 0 was cleared, so the key was present and the ordinary
        // constructor receives the parsed value.
        return if (mask0 == 0xfffffffe.toInt()) {
            PushProvisioningResponse(
                    provisionWallet = provisionWallet
            )
        } else {
            // The reflective constructor takes the property, the mask and a marker argument. It is
            // looked up on the first call that needs it and kept in the volatile field for later
            // calls.
            val localConstructorRef = this.constructorRef ?:
                    PushProvisioningResponse::class.java.getDeclaredConstructor(
                        ProvisionWallet::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructorRef.newInstance(provisionWallet, mask0, null)
        }
    }

    override fun toString(): String =
            buildString(46) {
                append("GeneratedJsonAdapter(")
                append("PushProvisioningResponse")
                append(')')
            }

    override fun toJson(writer: JsonWriter, value_: PushProvisioningResponse?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provisionWallet")
        // Whether a null provisionWallet appears in the output depends on the writer's
        // serializeNulls setting.
        nullableProvisionWalletAdapter.toJson(writer, value_.provisionWallet)
        writer.endObject()
    }
}
