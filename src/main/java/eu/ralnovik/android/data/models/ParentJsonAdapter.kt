/*
 * Converts Parent to and from JSON objects with the keys id, status and user. Each field is
 * nullable and has a default, so fromJson tracks which keys appeared in a bit mask. When all three
 * appear it calls the constructor directly; otherwise it uses a cached, reflected default-argument
 * constructor and passes the mask. toJson always writes all three names in the same order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ParentJsonAdapter(moshi: Moshi) : JsonAdapter<Parent>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "user")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableObratroStatusAdapter: JsonAdapter<ObratroStatus> = moshi.adapter(ObratroStatus::class.java, emptySet(), "status")

    private val nullableParentUserAdapter: JsonAdapter<ParentUser> = moshi.adapter(ParentUser::class.java, emptySet(), "user")

    @Volatile
    private var constructorRef: Constructor<Parent>? = null

    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(").append("Parent").append(')') }

    override fun fromJson(reader: JsonReader): Parent {
        var id: String? = null
        var status: ObratroStatus? = null
        var user: ParentUser? = null
        // Bits 0, 1 and 2 stand for id, status and user; a set bit means that key has not been
        // read yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // and a missing key both end up null but by different paths.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    status = nullableObratroStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    user = nullableParentUserAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 1 and 2 cleared is -8. If only id and user arrive, the mask is -1 & ~1 &
        // ~4 = -6; bit 1 stays set, so status takes its default.
        if (mask0 == -8) {
            return Parent(
                id = id,
                status = status,
                user = user
            )
        } else {
            // The constructor is looked up by reflection only once and then reused from
            // constructorRef.
            val localConstructor: Constructor<Parent> = this.constructorRef ?:
                Parent::class.java.getDeclaredConstructor(String::class.java, ObratroStatus::class.java, ParentUser::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(id,
                status,
                user,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Parent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("status")
        nullableObratroStatusAdapter.toJson(writer, value_.status)
        writer.name("user")
        nullableParentUserAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
