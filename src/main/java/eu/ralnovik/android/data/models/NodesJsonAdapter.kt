/*
 * Converts Nodes objects to and from JSON with Moshi, for whichever element type T the adapter is
 * built with. The constructor checks that exactly one type argument was given and builds one
 * delegate adapter per property. fromJson reads fields in any order, skips unknown names and
 * records which properties it saw in a bit mask. toJson writes all three properties in a fixed
 * order. The only state kept between calls is the cached reflective constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class NodesJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<Nodes<T?>>() {
    init {
        // types holds the type arguments of Nodes<T>, and types[0] is the element type the nodes
        // list adapter is built for.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("nodes", "pageInfo", "totalCount")

    private val mutableListOfTNullableAnyAdapter: JsonAdapter<MutableList<T?>> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, types[0]),
            emptySet(),
            "nodes"
        )

    private val nullablePageInfoAdapter: JsonAdapter<PageInfo?> =
        moshi.adapter(PageInfo::class.java, emptySet(), "pageInfo")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalCount")

    @Volatile
    private var constructorRef: Constructor<Nodes<T?>>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Nodes)"

    override fun fromJson(reader: JsonReader): Nodes<T?> {
        reader.beginObject()
        var nodes: MutableList<T?>? = null
        var pageInfo: PageInfo? = null
        var totalCount = 0
        // Each property owns one bit, all starting set: nodes is bit 0, pageInfo bit 1 and
        // totalCount bit 2. Reading a property clears its bit, so a bit still set at the end means
        // that property takes its Kotlin default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for nodes throws here instead of falling back to the
                    // empty default, while pageInfo below accepts null.
                    nodes = mutableListOfTNullableAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nodes", "nodes", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    pageInfo = nullablePageInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    totalCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalCount", "totalCount", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was present, so the primary constructor can be used directly.
        return if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            Nodes(nodes as MutableList<T?>, pageInfo, totalCount)
        } else {
            // Example: JSON with only "nodes" leaves mask0 at 0xfffffffe, so the synthetic
            // default-argument constructor fills in pageInfo as null and totalCount as 0. The
            // reflective lookup is stored in constructorRef and reused by later calls.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Nodes<T?>> = this.constructorRef ?: (Nodes::class.java.getDeclaredConstructor(MutableList::class.java, PageInfo::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Nodes<T?>>).also { this.constructorRef = it }
            localConstructor.newInstance(nodes, pageInfo, totalCount, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Nodes<T?>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nodes")
        mutableListOfTNullableAnyAdapter.toJson(writer, value_.nodes)
        writer.name("pageInfo")
        nullablePageInfoAdapter.toJson(writer, value_.pageInfo)
        writer.name("totalCount")
        intAdapter.toJson(writer, value_.totalCount)
        writer.endObject()
    }
}
