package eu.ralnovik.android.data.models

import android.support.v4.media.AdapterLookup
import android.support.v4.media.StringFormatter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import json.JsonAdapter
import json.JsonReader
import json.JsonWriter
import json.Moshi

/**
 * Converts RemoveRecurringSavingResponse to and from a JSON object with the single key
 * "removeRecurringSaving". Other keys are skipped.
 */
class RemoveRecurringSavingResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoveRecurringSavingResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("removeRecurringSaving")

    private val nullableVaultResponseAdapter: JsonAdapter<VaultResponse?> =
        AdapterLookup.adapter(moshi, VaultResponse::class.java, "removeRecurringSaving", "adapter(...)")

    @Volatile
    private var constructorRef: Constructor<RemoveRecurringSavingResponse>? = null

    override fun toString(): String =
        StringFormatter.build(51, "GeneratedJsonAdapter(RemoveRecurringSavingResponse)",
            "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): RemoveRecurringSavingResponse {
        reader.b()

        var removeRecurringSaving: VaultResponse? = null
        // All bits set at the start. Reading "removeRecurringSaving" clears bit 0, even when its
        // value is null.
        var mask0 = -1
        while (reader.h()) {
            when (reader.t(options)) {
                0 -> {
                    removeRecurringSaving = nullableVaultResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.v()
                    reader.w()
                }
            }
        }
        reader.e()
        // -2 means the key was read, so the plain constructor is enough.
        return if (mask0 == -2) {
            RemoveRecurringSavingResponse(
                removeRecurringSaving = removeRecurringSaving
            )
        } else {
            // Properties left unset fall back to their defaults via the synthetic constructor.
            val localConstructor = constructorRef ?: RemoveRecurringSavingResponse::class.java.getDeclaredConstructor(VaultResponse::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The key was absent. The mask makes the synthetic constructor use the default for
            // removeRecurringSaving.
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

        writer.b()
        writer.k("removeRecurringSaving")
        nullableVaultResponseAdapter.toJson(writer, value_.removeRecurringSaving)
        writer.g()
    }
}
