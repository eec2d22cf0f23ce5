/*
 * Converts ConfirmPhoneNumber to and from a JSON object with Moshi. fromJson reads accessToken,
 * which is required, and errors, which may be absent. It builds the object directly when errors
 * was present. Otherwise it goes through the cached default-arguments constructor, so that the
 * class's emptyList() default applies.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("SpellCheckingInspection", "UNCHECKED_CAST")
public class ConfirmPhoneNumberJsonAdapter(moshi: Moshi) : JsonAdapter<ConfirmPhoneNumber>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("accessToken", "errors")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accessToken")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(),
            "errors")

    @Volatile
    private var constructorRef: Constructor<ConfirmPhoneNumber>? = null

    override fun toString(): kotlin.String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ConfirmPhoneNumber").append(')')
    }

    override fun fromJson(reader: JsonReader): ConfirmPhoneNumber {
        reader.beginObject()
        var accessToken: String? = null
        var errors: List<NetworkError>? = null
        // Only errors gets a bit (bit 1, value 2), since it alone has a default; a missing
        // accessToken is detected by its local still being null.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Unlike errors, this case clears no mask bit.
                0 -> accessToken = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
                1 -> {
                    errors = this.listOfNetworkErrorAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("errors", "errors", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // 2.inv() is -3, which means only bit 1 is cleared and errors was read. A missing
        // accessToken throws missingProperty in either branch.
        return if (mask == 2.inv()) {
            ConfirmPhoneNumber(
                accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
                errors as List<NetworkError>
            )
        } else {
            // For {"accessToken":"x"} the mask stays -1 with bit 1 still set, so errors is passed
            // as null and the constructor substitutes emptyList().
            val localConstructorRef = this.constructorRef
            val constructor: Constructor<ConfirmPhoneNumber> = localConstructorRef
                ?: ConfirmPhoneNumber::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            constructor.newInstance(accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
                reader), errors, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConfirmPhoneNumber?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, so an empty errors list comes out as [] rather than being
        // left out.
        writer.beginObject()
        writer.name("accessToken")
        this.stringAdapter.toJson(writer, value_.accessToken)
        writer.name("errors")
        this.listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
