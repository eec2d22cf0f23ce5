/*
 * Reads and writes CashbackBrand as a JSON object with the keys name, logoUrl and description, and
 * all three share one nullable String adapter from Moshi. fromJson clears one mask bit for each
 * key it meets. It then compares the mask with the value in which all three bits are cleared, to
 * choose between the direct constructor and the synthetic defaults constructor, which it finds by
 * reflection once and caches. toJson writes the three keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CashbackBrandJsonAdapter(moshi: Moshi) : JsonAdapter<CashbackBrand>() {
    /**
     * Option indices 0, 1 and 2 map to name, logoUrl and description, and to mask bits 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "logoUrl", "description")

    /**
     * One instance serves all three properties because they share the type String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<CashbackBrand>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CashbackBrand").append(')')
    }

    override fun fromJson(reader: JsonReader): CashbackBrand {
        var name: String? = null
        var logoUrl: String? = null
        var description: String? = null
        // Bit i set means that parameter i takes its Kotlin default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit is simply cleared again.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    logoUrl = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffd clears bit 1 for logoUrl; a JSON null also clears it, so null
                    // replaces the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0, 1 and 2 cleared, which means every key appeared. Example:
        // {"name":"A"} leaves mask0 at 0xfffffffe, so the reflective call gets bits 1 and 2 set
        // and applies the defaults to logoUrl and description.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CashbackBrand(name, logoUrl, description)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CashbackBrand> =
                    this.constructorRef ?: CashbackBrand::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                this.constructorRef = it
                            }
            // Arguments follow the declared order, then the mask, then null for the marker
            // parameter.
            return localConstructor.newInstance(name, logoUrl, description, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CashbackBrand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("logoUrl")
        nullableStringAdapter.toJson(writer, value_.logoUrl)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

}
