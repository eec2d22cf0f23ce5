/*
 * Reads and writes Owner JSON with one name field, reusing Moshi's String adapter for the value.
 * fromJson tracks in a mask whether name appeared, then picks the primary constructor or a cached
 * synthetic one that applies defaults. toJson always emits name, writing null when it is absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OwnerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Owner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Owner")
     .append(')') }

    override fun fromJson(reader: JsonReader): Owner {
        var name: String? = null
        // -1 means name has not been seen yet; reading it clears bit 0, giving -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are skipped, so extra fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults are needed
        if (mask0 == -2) {
            return Owner(
                name = name
            )
        } else {
            // Let the synthetic constructor fill in defaults for the missing properties
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Owner> = this.constructorRef ?:
            Owner::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it}
            // Reached only when name was absent; mask -1 tells the synthetic constructor to use
            // the default null.
            return localConstructor.newInstance(
                name,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Owner?) {
        // The adapter itself never accepts null; callers who need that must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<Owner>? = null
}
