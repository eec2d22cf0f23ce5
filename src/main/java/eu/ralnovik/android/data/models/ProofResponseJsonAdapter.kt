/*
 * Converts ProofResponse to and from JSON through Moshi. fromJson walks the object, hands each
 * known key to its field adapter and clears a bit in a mask for every key it reads, while toJson
 * writes both keys in a fixed order. The mask decides whether the plain constructor is enough or
 * whether the cached reflective constructor must supply defaults for missing keys.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProofResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProofResponse>() {
    private val options = JsonReader.Options.of(
        "user",
        "errors",
    )

    private val nullableMeAdapter: JsonAdapter<Me?> =
        moshi.adapter(Me::class.java, emptySet(), "user")

    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<ProofResponse>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ProofResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ProofResponse {
        var user: Me? = null
        var errors: List<NetworkError>? = null
        // All bits set means every field still takes its default; a cleared bit marks a key read
        // from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    user = nullableMeAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 0).inv()
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 1).inv()
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Keys outside options are skipped along with their values, so unknown fields
                    // never break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys present: -1 with bits 0 and 1 cleared gives 0xfffffffc, so the plain
        // constructor is called.
        if (mask0 == 0xfffffffc.toInt()) {

            return ProofResponse(
                user = user,
                errors = errors,
            )
        } else {
            // Otherwise Kotlin's default-argument constructor takes the mask; e.g. with only user
            // read, bit 1 stays set and errors receives its declared default of null.
            val localConstructor: Constructor<ProofResponse> = this.constructorRef ?: ProofResponse::class.java.getDeclaredConstructor(Me::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(user, errors, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProofResponse?) {
        // A null value is rejected here rather than written as JSON null; callers must wrap the
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        nullableMeAdapter.toJson(writer, value_.user)
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
