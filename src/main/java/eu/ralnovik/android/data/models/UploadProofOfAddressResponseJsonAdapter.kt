/*
 * Maps the JSON object keyed uploadProofOfAddress to UploadProofOfAddressResponse and back, using
 * the Moshi adapter for ProofResponse for the inner value. While reading keys, fromJson clears one
 * mask bit when the field appears and ignores all other keys. At the end the mask decides between
 * a direct constructor call and a reflective call that lets Kotlin fill in the default. toJson
 * throws on a null value and otherwise always writes the key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UploadProofOfAddressResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UploadProofOfAddressResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("uploadProofOfAddress")

    /**
     * The adapter is nullable, so a JSON null is accepted and stored as null instead of raising an
     * error.
     */
    private val nullableProofResponseAdapter: JsonAdapter<ProofResponse?> = moshi.adapter(ProofResponse::class.java, emptySet(), "uploadProofOfAddress")

    @Volatile
    private var constructorRef: Constructor<UploadProofOfAddressResponse>? = null

    override fun toString(): String =
            buildString(50) {
                append("GeneratedJsonAdapter").append('(').append("UploadProofOfAddressResponse").append(')')
            }

    override fun fromJson(reader: JsonReader): UploadProofOfAddressResponse {
        var uploadProofOfAddress: ProofResponse? = null
        // Starts at -1 (all ones); bit 0 tracks uploadProofOfAddress.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uploadProofOfAddress = nullableProofResponseAdapter.fromJson(reader)
                    // Example: a present key, even with the value null, takes the mask from -1 to
                    // 0xfffffffe, which then selects the direct constructor.
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        // A cleared mask bit marks a property that was present; otherwise the defaults constructor fills it in
        return if (mask == 0xfffffffe.toInt()) {
            UploadProofOfAddressResponse(uploadProofOfAddress)
        } else {
            // The parameter types must match the defaults constructor exactly: the property type,
            // then the int mask, then the marker class. Null is passed for the marker.
            val localConstructor: Constructor<UploadProofOfAddressResponse> = constructorRef ?:
            UploadProofOfAddressResponse::class.java.getDeclaredConstructor(ProofResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    uploadProofOfAddress,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UploadProofOfAddressResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uploadProofOfAddress")
        nullableProofResponseAdapter.toJson(writer, value_.uploadProofOfAddress)
        writer.endObject()
    }
}
