/*
 * Converts between JSON objects with one "setupRecurringSaving" key and
 * SetupRecurringSavingResponse, whose single property is a VaultResponse. The nested value is read
 * and written by a VaultResponse adapter obtained from Moshi. fromJson sets a presence flag when
 * it meets the key. That flag decides between the direct constructor and a cached reflective
 * constructor that fills in defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetupRecurringSavingResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SetupRecurringSavingResponse>() {

    /**
     * Index 0 is "setupRecurringSaving"; unmatched names produce -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("setupRecurringSaving")

    private val nullableVaultResponseAdapter: JsonAdapter<VaultResponse?> =
        moshi.adapter(VaultResponse::class.java, emptySet(), "setupRecurringSaving")

    /**
     * Cached after the first lookup so later reads without the key avoid repeated reflection;
     * volatile for visibility across threads.
     */
    @Volatile
    private var constructorRef: Constructor<SetupRecurringSavingResponse>? = null

    override fun toString(): String =
        buildString(50) {
            append("GeneratedJsonAdapter(").append("SetupRecurringSavingResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): SetupRecurringSavingResponse {
        reader.beginObject()
        // A flag rather than a null check, since the key may be present with a null value.
        var set_setupRecurringSaving = false
        var setupRecurringSaving: VaultResponse? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key replaces the earlier value; the flag stays true.
                    setupRecurringSaving = nullableVaultResponseAdapter.fromJson(reader)
                    set_setupRecurringSaving = true
                }
            }
        }
        reader.endObject()
        return if (set_setupRecurringSaving) {
            SetupRecurringSavingResponse(
                setupRecurringSaving = setupRecurringSaving
            )
        } else {
            // Reached only when the key never appeared; mask -1 tells the constructor to use the
            // default for setupRecurringSaving.
            val localConstructor: Constructor<SetupRecurringSavingResponse> = this.constructorRef ?:
            SetupRecurringSavingResponse::class.java.getDeclaredConstructor(VaultResponse::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                /* setupRecurringSaving = */ setupRecurringSaving,
                /* mask = */ -1,
                /* marker = */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SetupRecurringSavingResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setupRecurringSaving")
        // The name is always written, even for a null setupRecurringSaving.
        nullableVaultResponseAdapter.toJson(writer, value.setupRecurringSaving)
        writer.endObject()
    }
}
