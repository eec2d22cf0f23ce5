/*
 * Converts SendMoneyData to and from a JSON object with optional "errors" and "sending" keys, each
 * routed through a nullable adapter from Moshi. fromJson clears one mask bit for each key it
 * reads. It calls the primary constructor when both keys were seen, and otherwise the cached
 * default-argument constructor, which fills unset fields with null. toJson writes both keys in a
 * fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendMoneyDataJsonAdapter(moshi: Moshi) : JsonAdapter<SendMoneyData>() {
    /**
     * selectName yields 0 for "errors", 1 for "sending" and -1 otherwise, matching the branches
     * below.
     */
    private val options = JsonReader.Options.of("errors", "sending")

    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NetworkError::class.java),
            emptySet(),
            "errors",
        )

    private val nullableMoneySendAdapter: JsonAdapter<MoneySend?> =
        moshi.adapter(MoneySend::class.java, emptySet(), "sending")

    @Volatile
    private var constructorRef: Constructor<SendMoneyData>? = null

    override fun toString() =
        buildString(capacity = 35) {
            append("GeneratedJsonAdapter(").append("SendMoneyData").append(')')
        }

    override fun fromJson(reader: JsonReader): SendMoneyData {
        var errors: List<NetworkError>? = null
        var sending: MoneySend? = null
        // Bit 0 tracks "errors" and bit 1 tracks "sending", and a set bit means the key was not
        // read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    sending = nullableMoneySendAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 0 and 1 cleared. For example, if only "errors" is present the mask is
        // -2, so the else branch runs with bit 1 set and sending defaults to null.
        return if (mask0 == -4) {
            SendMoneyData(errors, sending)
        } else {
            // Missing properties get their defaults through the synthetic default constructor
            val cached = constructorRef ?: SendMoneyData::class.java.getDeclaredConstructor(
                List::class.java,
                MoneySend::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // The arguments follow the lookup above: both fields, then the mask, then null for the
            // marker.
            cached.newInstance(errors, sending, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SendMoneyData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.name("sending")
        nullableMoneySendAdapter.toJson(writer, value_.sending)
        writer.endObject()
    }
}
