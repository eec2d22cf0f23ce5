/*
 * Converts ActivityModal to and from a JSON object with six keys, passing each value to a Moshi
 * adapter for String, nullable String or primitive Boolean. fromJson reads the keys in any order
 * and records in a bit mask which ones appeared. If all six appeared it calls the normal
 * constructor; otherwise it calls a cached reflective constructor that receives the mask. toJson
 * writes the six keys back in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ActivityModalJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityModal>() {
    /**
     * The order of these keys sets the index that selectName returns, and the when branches and
     * mask bits in fromJson depend on it: index n owns bit 1 shl n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "body", "buttonTitle", "onClickUrl", "kardy", "withCelebration")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "onClickUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "withCelebration")

    /**
     * The constructor is looked up on the first read that lacks a key and then reused. The field
     * is volatile so a reference stored by one thread is seen by others, and concurrent first
     * reads may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityModal>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ActivityModal)"

    override fun fromJson(reader: JsonReader): ActivityModal {
        var title: String? = null
        var body: String? = null
        var buttonTitle: String? = null
        var onClickUrl: String? = null
        var kardy: String? = null
        var withCelebration: Boolean? = false
        // The mask starts with every bit set, and each key that is read clears its own bit. A bit
        // still set after the loop marks a missing key. Unknown keys are skipped and leave the
        // mask unchanged.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property fails here. A repeated key overwrites
                    // the earlier value.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    buttonTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonTitle", "buttonTitle",
                        reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    // An explicit null still clears bit 0x8 and reaches the constructor as null.
                    // An absent key leaves the bit set, so the constructor's default applies.
                    onClickUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    kardy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kardy", "kardy", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    withCelebration = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("withCelebration",
                        "withCelebration", reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has only the low six bits clear, which means all six keys appeared. For
        // example, JSON without withCelebration leaves the mask at 0xffffffe0, so the reflective
        // path runs with bit 0x20 set.
        if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ActivityModal(
                title = title!!,
                body = body!!,
                buttonTitle = buttonTitle!!,
                onClickUrl = onClickUrl,
                kardy = kardy!!,
                withCelebration = withCelebration!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ActivityModal> = this.constructorRef ?:
            ActivityModal::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the declared constructor: the six values, then the mask, then
            // null for the marker parameter.
            return localConstructor.newInstance(
                title,
                body,
                buttonTitle,
                onClickUrl,
                kardy,
                withCelebration,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActivityModal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("buttonTitle")
        stringAdapter.toJson(writer, value_.buttonTitle)
        writer.name("onClickUrl")
        // The key is written even when the value is null. Moshi's writer then drops the pair
        // unless serializeNulls is enabled.
        nullableStringAdapter.toJson(writer, value_.onClickUrl)
        writer.name("kardy")
        stringAdapter.toJson(writer, value_.kardy)
        writer.name("withCelebration")
        booleanAdapter.toJson(writer, value_.withCelebration)
        writer.endObject()
    }
}
