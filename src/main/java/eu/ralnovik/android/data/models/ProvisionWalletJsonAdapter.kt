/*
 * Converts ProvisionWallet to and from JSON through Moshi, reading and writing one security field.
 * fromJson records in a bit mask whether the security key appeared and picks the plain constructor
 * when it did, or a cached reflective default-argument constructor when it did not. toJson always
 * writes the security key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProvisionWalletJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProvisionWallet>() {
    private val options = JsonReader.Options.of(
        "security",
    )
    private val nullableGooglePaySecurityAdapter: JsonAdapter<GooglePaySecurity?> =
        moshi.adapter(GooglePaySecurity::class.java, emptySet(), "security")

    @Volatile
    private var constructorRef: Constructor<ProvisionWallet>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ProvisionWallet").append(')')
    }

    override fun fromJson(reader: JsonReader): ProvisionWallet {
        var security: GooglePaySecurity? = null
        // Starts with all bits set, meaning security still uses its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    security = nullableGooglePaySecurityAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 0).inv()
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Any name not in options is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0 cleared means security was read, so the direct constructor applies.
        if (mask0 == 0xfffffffe.toInt()) {

            return ProvisionWallet(
                security = security,
            )
        } else {
            // Reached when the JSON lacked security: the mask stays -1 and the constructor fills
            // security from its default of null.
            val localConstructor: Constructor<ProvisionWallet> = this.constructorRef
                ?: ProvisionWallet::class.java.getDeclaredConstructor(
                    GooglePaySecurity::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(security, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProvisionWallet?) {
        // A null value throws instead of writing JSON null; nullSafe must wrap the adapter for
        // nullable use.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("security")
        nullableGooglePaySecurityAdapter.toJson(writer, value_.security)
        writer.endObject()
    }
}
