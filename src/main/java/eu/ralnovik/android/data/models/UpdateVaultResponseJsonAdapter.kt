/*
 * Converts between UpdateVaultResponse and a JSON object keyed updateVault, and hands the nested
 * value to the Moshi adapter for VaultResponse. fromJson records in a bit mask whether the key was
 * seen. It then calls either the plain constructor or, by reflection, the Kotlin constructor that
 * applies parameter defaults. toJson always writes the key, even when its value is null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateVaultResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateVaultResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("updateVault")

    private val nullableVaultResponseAdapter: JsonAdapter<VaultResponse?> = moshi.adapter(VaultResponse::class.java, emptySet(), "updateVault")

    @Volatile
    private var constructorRef: Constructor<UpdateVaultResponse>? = null

    override fun toString(): String =
            buildString(41) {
                append("GeneratedJsonAdapter").append('(').append("UpdateVaultResponse").append(')')
            }

    override fun fromJson(reader: JsonReader): UpdateVaultResponse {
        var updateVault: VaultResponse? = null
        // With all bits set, every parameter still takes its default; bit 0 belongs to
        // updateVault.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    updateVault = nullableVaultResponseAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into 0xfffffffe and marks the key as seen, even when
                    // its value was JSON null.
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        // A cleared mask bit marks a property that was present; otherwise the defaults constructor fills it in
        return if (mask == 0xfffffffe.toInt()) {
            UpdateVaultResponse(updateVault)
        } else {
            // This branch runs only when the key was absent and the mask is still -1. The
            // constructor then applies the declared default of null, and the trailing null fills
            // its marker parameter.
            val localConstructor: Constructor<UpdateVaultResponse> = constructorRef ?:
            UpdateVaultResponse::class.java.getDeclaredConstructor(VaultResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    updateVault,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateVaultResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("updateVault")
        nullableVaultResponseAdapter.toJson(writer, value_.updateVault)
        writer.endObject()
    }
}
