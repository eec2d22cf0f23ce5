/*
 * Converts RemoveRecurringSavingResponse to and from a JSON object keyed "removeRecurringSaving",
 * reading and writing the nested VaultResponse through an adapter from the supplied Moshi.
 * fromJson ignores unknown keys and notes in mask0 whether the known key appeared. That decides
 * between the primary constructor and a reflective one, looked up once and kept in constructorRef,
 * that fills in defaults. toJson rejects null and writes the one key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoveRecurringSavingResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoveRecurringSavingResponse>() {

    /**
     * The single entry sits at index 0, which is the value selectName returns for this key in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("removeRecurringSaving")

    private val nullableVaultResponseAdapter: JsonAdapter<VaultResponse?> =
        moshi.adapter(VaultResponse::class.java, emptySet(), "removeRecurringSaving")

    @Volatile
    private var constructorRef: Constructor<RemoveRecurringSavingResponse>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoveRecurringSavingResponse)"

    override fun fromJson(reader: JsonReader): RemoveRecurringSavingResponse {
        reader.beginObject()

        var removeRecurringSaving: VaultResponse? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    removeRecurringSaving = nullableVaultResponseAdapter.fromJson(reader)
                    // If the key appears twice, the later value wins. The bit is already clear, so
                    // the mask stays -2.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            RemoveRecurringSavingResponse(
                removeRecurringSaving = removeRecurringSaving
            )
        } else {
            // Properties left unset fall back to their defaults via the synthetic constructor.
            val localConstructor = constructorRef ?: RemoveRecurringSavingResponse::class.java.getDeclaredConstructor(VaultResponse::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // With the key absent, the mask of -1 keeps bit 0 set, so the constructor uses the
            // declared default of null instead of the passed value. The trailing null fills the
            // marker parameter.
            localConstructor.newInstance(
                removeRecurringSaving,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RemoveRecurringSavingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("removeRecurringSaving")
        nullableVaultResponseAdapter.toJson(writer, value_.removeRecurringSaving)
        writer.endObject()
    }
}
