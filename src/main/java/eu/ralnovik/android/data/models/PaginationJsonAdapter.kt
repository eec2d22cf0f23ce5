/*
 * Reads and writes Pagination JSON objects for the single element type given at construction.
 * fromJson walks the object's keys, hands pageInfo and edges to nested adapters and records in a
 * bit mask which keys appeared. When both appear it calls the constructor directly; otherwise it
 * reflects the Kotlin default-argument constructor and passes the mask so absent fields take their
 * declared defaults. toJson writes both fields in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PaginationJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) : JsonAdapter<Pagination<T>>() {

    // The type argument count is checked before any adapter is looked up
    init {
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("pageInfo", "edges")

    private val nullablePageInfoAdapter: JsonAdapter<PageInfo> = moshi.adapter(PageInfo::class.java, emptySet(), "pageInfo")

    /**
     * The element type comes from types[0], so this adapter handles List<Edge<T>> for whatever
     * type argument the caller passed.
     */
    private val listOfEdgeOfTNullableAnyAdapter: JsonAdapter<List<Edge<T>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Edge::class.java, types[0])), emptySet(), "edges")

    /**
     * Filled on the first call that needs the default-argument constructor and reused afterwards;
     * volatile so a value stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<Pagination<T>>? = null

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("Pagination").append(')') }

    override fun fromJson(reader: JsonReader): Pagination<T> {
        var pageInfo: PageInfo? = null
        var edges: List<Edge<T>>? = null
        // Every bit starts set, meaning "still missing"; bit 0 stands for pageInfo and bit 1 for
        // edges.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pageInfo = nullablePageInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // An explicit JSON null for edges throws here instead of falling back to the
                    // empty-list default.
                    edges = listOfEdgeOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("edges", "edges", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 and 1 from -1 gives -4, so both keys were read. If only edges arrived
        // the mask is -3; bit 0 is still set and the reflective path gives pageInfo its default of
        // null.
        if (mask0 == -4) {
            return Pagination(
                pageInfo = pageInfo,
                edges = edges!!
            )
        } else {
            val localConstructor: Constructor<Pagination<T>> = this.constructorRef ?:
                (Pagination::class.java.getDeclaredConstructor(PageInfo::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Pagination<T>>).also { this.constructorRef = it }
            return localConstructor.newInstance(pageInfo,
                edges,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Pagination<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageInfo")
        nullablePageInfoAdapter.toJson(writer, value_.pageInfo)
        writer.name("edges")
        listOfEdgeOfTNullableAnyAdapter.toJson(writer, value_.edges)
        writer.endObject()
    }
}
