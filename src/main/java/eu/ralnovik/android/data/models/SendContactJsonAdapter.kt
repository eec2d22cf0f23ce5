/*
 * Reads and writes SendContact as a JSON object with the optional keys identifier and hexdigests,
 * each parsed by its own nullable Moshi adapter. Two mask bits track which keys appeared. The
 * direct constructor runs when both keys did, and the cached reflective defaults constructor runs
 * otherwise. Writing names both keys every time, in the same order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SendContactJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendContact>() {
    /**
     * Index 0 clears the mask value 1 and index 1 clears the value 2, so this order must match the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identifier", "hexdigests")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, 
        emptySet(), "identifier")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = 
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), 
            emptySet(), "hexdigests")

    @Volatile
    private var constructorRef: Constructor<SendContact>? = null

    /**
     * JSON null for either key is stored as null rather than thrown, since both adapters are
     * nullable.
     */
    override fun fromJson(reader: JsonReader): SendContact {
        var identifier: String? = null
        var hexdigests: List<String>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    identifier = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    hexdigests = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both low bits are cleared. Example: input holding only identifier leaves the
        // mask at -2, so the reflective path runs with bit 1 still set and hexdigests takes its
        // default null.
        if (mask == -4) {
            return SendContact(identifier, hexdigests)
        } else {
            val localConstructor = constructorRef ?: SendContact::class.java
                .getDeclaredConstructor(String::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // The defaults constructor reads the mask to decide which arguments to replace. That
            // makes an absent key and an explicit JSON null produce equal objects here.
            return localConstructor.newInstance(identifier, hexdigests, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SendContact?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("identifier")
        nullableStringAdapter.toJson(writer, value.identifier)
        writer.name("hexdigests")
        nullableListOfStringAdapter.toJson(writer, value.hexdigests)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 is the exact length of the text built, 20 characters plus 13.
        return buildString(33) {
            append("GeneratedJsonAdapter")
            append("(SendContact)")
        }
    }
}
