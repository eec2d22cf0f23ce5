/*
 * Reads and writes ChangeCardResponse as a JSON object with one key, "changeSubscriptionCard",
 * whose value goes through the nested adapter for ChangeCardResponseData. fromJson skips unknown
 * keys and records in bit 0 of a mask whether the key appeared. If it did, the constructor is
 * called directly; otherwise a reflective constructor taking the mask is looked up once, cached,
 * and lets the declared default apply. toJson always writes the key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChangeCardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChangeCardResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "changeSubscriptionCard")

    /**
     * Obtained from Moshi, so the nested object's own adapter handles its "errors" list.
     */
    private val nullableChangeCardResponseDataAdapter: JsonAdapter<ChangeCardResponseData?> =
            moshi.adapter<ChangeCardResponseData?>(ChangeCardResponseData::
    class.java, emptySet(), "changeSubscriptionCard")

    @Volatile
    private var constructorRef: Constructor<ChangeCardResponse>? =
            null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ChangeCardResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangeCardResponse {
        var changeSubscriptionCard: ChangeCardResponseData? = null
        // -1 becomes -2 once the key is read; an explicit JSON null still counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
                changeSubscriptionCard = this.nullableChangeCardResponseDataAdapter.fromJson(reader)
                mask0 = mask0 and (1).inv()
            }
          }
        }
        reader.endObject()
        // -2 means the key was present, so no default is needed and the direct call suffices.
        if (mask0 == -2) {
            return ChangeCardResponse(
                changeSubscriptionCard = changeSubscriptionCard
            )
        }
        
        // The lookup passes the property type, a primitive Int for the mask and the marker class,
        // matching the arguments given to newInstance.
        val localConstructor: Constructor<ChangeCardResponse> = this.constructorRef ?:
            ChangeCardResponse::class.java.getDeclaredConstructor(ChangeCardResponseData::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(
            changeSubscriptionCard,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ChangeCardResponse?) {
        // Only non-null values can be written here.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("changeSubscriptionCard")
        this.nullableChangeCardResponseDataAdapter.toJson(writer, value.changeSubscriptionCard)
        writer.endObject()
    }
}
