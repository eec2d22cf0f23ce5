/*
 * Converts PageInfo to and from JSON, using a nullable String adapter for endCursor and a Boolean
 * adapter for hasNextPage. fromJson records present keys in a bit mask and rejects an explicit
 * null for hasNextPage. It builds PageInfo directly when both keys appeared, or otherwise through
 * a cached synthetic constructor that fills in defaults. toJson writes both keys on every call.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PageInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("endCursor", "hasNextPage")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "endCursor")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(),
        "hasNextPage")

    override fun toString(): String = buildString(30) {
     append("GeneratedJsonAdapter(").append("PageInfo").append(')') }

    override fun fromJson(reader: JsonReader): PageInfo {
        // Starts as false so the synthetic-constructor path has a non-null Boolean to pass when
        // the key is absent; the set default bit then makes the constructor ignore it.
        var hasNextPage: Boolean? = false
        reader.beginObject()
        var endCursor: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    endCursor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    // A JSON null here throws through Util.unexpectedNull, because the property is
                    // a non-null Boolean.
                    hasNextPage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasNextPage",
                        "hasNextPage", reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults are needed
        if (mask0 == -4) {
            // Both keys seen gives -1 & ~1 & ~2 = -4, and hasNextPage was assigned a real value,
            // so the cast holds.
            return PageInfo(
                endCursor = endCursor,
                hasNextPage = hasNextPage as Boolean
            )
        } else {
            // Let the synthetic constructor fill in defaults for the missing properties
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PageInfo> = this.constructorRef ?:
            PageInfo::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it}
            // For example, only endCursor present leaves mask -2 with bit 1 set, so hasNextPage
            // takes its default false.
            return localConstructor.newInstance(
                endCursor,
                hasNextPage,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PageInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("endCursor")
        nullableStringAdapter.toJson(writer, value_.endCursor)
        writer.name("hasNextPage")
        booleanAdapter.toJson(writer, value_.hasNextPage)
        writer.endObject()
    }

    /**
     * Cached on first use of the default path and shared by later calls on this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<PageInfo>? = null
}
