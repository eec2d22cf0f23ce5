/*
 * Converts AskParentForMoneyResponse to and from JSON with one optional key, "askParentForMoney",
 * whose value passes through Moshi's nullable RequestMoneyData adapter. fromJson tracks in a bit
 * mask whether the key appeared. If it did, the constructor is called directly. Otherwise a
 * default-arguments constructor supplies the default; it is found once by reflection and cached
 * for later calls.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AskParentForMoneyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AskParentForMoneyResponse>() {
    private val options = JsonReader.Options.of("askParentForMoney")
    private val nullableRequestMoneyDataAdapter: JsonAdapter<RequestMoneyData?> = moshi.adapter(RequestMoneyData::class.java, emptySet(), "askParentForMoney")
    /**
     * Volatile so a constructor cached by one thread is seen by others; concurrent first calls
     * only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AskParentForMoneyResponse>? = null
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("AskParentForMoneyResponse").append(')') }
    override fun fromJson(reader: JsonReader): AskParentForMoneyResponse {
        var askParentForMoney: RequestMoneyData? = null
        // -1 means the key has not been seen, and reading it clears bit 0, giving -2. If the key
        // appears twice, the later value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    askParentForMoney = nullableRequestMoneyDataAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A set bit marks a missing property, so the default-arguments constructor fills it in
        return if (mask0 == -2) {
            AskParentForMoneyResponse(askParentForMoney = askParentForMoney)
        } else {
            val localConstructor: Constructor<AskParentForMoneyResponse> = this.constructorRef ?:
            AskParentForMoneyResponse::class.java.getDeclaredConstructor(RequestMoneyData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Here mask0 is still -1, so the declared default null is used for askParentForMoney.
            localConstructor.newInstance(askParentForMoney, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AskParentForMoneyResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is written on every call, whatever the value.
        writer.name("askParentForMoney")
        nullableRequestMoneyDataAdapter.toJson(writer, value.askParentForMoney)
        writer.endObject()
    }
}
