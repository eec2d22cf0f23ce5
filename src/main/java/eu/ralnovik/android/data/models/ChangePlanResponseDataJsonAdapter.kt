/*
 * Reads and writes the one-field changePlan wrapper, delegating the nested object to the adapter
 * Moshi supplies for ChangePlanResponse. While reading, fromJson records in a bit mask whether the
 * field appeared. If it did, fromJson calls the normal constructor. Otherwise it reflectively
 * calls the synthetic defaults constructor, looked up once and cached in constructorRef.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON serialization of ChangePlanResponseData for Moshi.
 */
class ChangePlanResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePlanResponseData>() {

    /**
     * Index 0 in selectName matches "changePlan"; any other name returns -1 and is skipped with
     * its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("changePlan")
    private val nullableChangePlanResponseAdapter: JsonAdapter<ChangePlanResponse?> =
        moshi.adapter(ChangePlanResponse::class.java, emptySet(), "changePlan")

    override fun toString() = buildString(44) {
        append("GeneratedJsonAdapter(").append("ChangePlanResponseData").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangePlanResponseData {
        var changePlan: ChangePlanResponse? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Clearing bit 0 marks changePlan as present even when its JSON value is null, so
                // an explicit null is kept as given rather than defaulted.
                0 -> changePlan = nullableChangePlanResponseAdapter.fromJson(reader).also { mask0 = mask0 and 1.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so every parameter was supplied and no defaults are needed.
        // For example, {} leaves mask0 at -1 and takes the reflective path, which applies the null
        // default.
        if (mask0 == -2) {
            return ChangePlanResponseData(changePlan)
        }
        @Suppress("UNCHECKED_CAST")
        val constructor = this.constructorRef ?: ChangePlanResponseData::class.java.getDeclaredConstructor(
            ChangePlanResponse::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Set bits in mask0 tell the synthetic constructor which parameters take their defaults;
        // the trailing null fills its marker parameter.
        return constructor.newInstance(
            changePlan,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChangePlanResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("changePlan")
        nullableChangePlanResponseAdapter.toJson(writer, value_.changePlan)
        writer.endObject()
    }

    /**
     * Volatile makes a constructor looked up on one thread visible to others; a race at worst
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<ChangePlanResponseData>? = null
}
