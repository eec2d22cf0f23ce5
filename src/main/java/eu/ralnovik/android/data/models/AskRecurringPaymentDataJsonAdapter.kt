/*
 * Reads and writes AskRecurringPaymentData as a JSON object whose only recognized key, errors,
 * holds a list parsed by the Moshi adapter for List<NetworkError>. Reading skips unknown keys.
 * Writing emits the errors name for every value.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AskRecurringPaymentDataJsonAdapter(moshi: Moshi) : JsonAdapter<AskRecurringPaymentData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    /**
     * Types.newParameterizedType keeps the NetworkError element type, so list items are parsed as
     * NetworkError and not left untyped.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    /**
     * Volatile lets a constructor looked up on one thread be reused by others. The reflective
     * lookup happens on the first call that needs it.
     */
    @Volatile
    private var constructorRef: Constructor<AskRecurringPaymentData>? = null

    override fun toString() = buildString(45) {
        append("GeneratedJsonAdapter(").append("AskRecurringPaymentData").append(')')
    }

    override fun fromJson(reader: JsonReader): AskRecurringPaymentData {
        reader.beginObject()
        var mask = -1
        var errors: List<NetworkError>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        if (mask == 1.inv()) {
            return AskRecurringPaymentData(errors)
        }
        // Properties missing from the JSON take their defaults through the synthetic constructor.
        val localConstructor: Constructor<AskRecurringPaymentData> =
            this.constructorRef ?: AskRecurringPaymentData::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // With errors absent, the mask stays -1, so set bit 0 tells the constructor to use the
        // default null. The trailing null fills the marker parameter.
        return localConstructor.newInstance(errors, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AskRecurringPaymentData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
