/*
 * Parses and serialises UpdateBeneficiaryPayload, an object whose only known key is an optional
 * "errors" list of NetworkError values. fromJson walks every name, discards unknown ones, and
 * tracks whether "errors" is present in a bit mask. A complete object goes through the primary
 * constructor, while an absent key sends it through the reflective defaults constructor, which is
 * cached in a volatile field after the first lookup. toJson refuses null and writes the single
 * key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateBeneficiaryPayloadJsonAdapter (
        moshi: Moshi
) : JsonAdapter<UpdateBeneficiaryPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<UpdateBeneficiaryPayload>? = null

    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(UpdateBeneficiaryPayload)") }

    override fun fromJson(reader: JsonReader): UpdateBeneficiaryPayload {
        reader.beginObject()
        var errors: List<NetworkError>? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is stored as null and still counts as present, so
                    // {"errors": null} takes the direct constructor path.
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            UpdateBeneficiaryPayload(errors)
        } else {
            // Missing properties go through the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                    UpdateBeneficiaryPayload::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                    errors,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateBeneficiaryPayload?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

}
