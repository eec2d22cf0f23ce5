/*
 * Converts Trigger to and from a JSON object whose __typename key carries a Trigger.Typename
 * constant. fromJson rejects an explicit JSON null, keeps the Subscription default when the key is
 * missing, and skips other keys. A bitmask then chooses between the primary constructor and the
 * reflective defaults constructor cached in constructorRef.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TriggerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Trigger>() {

    private val options: JsonReader.Options = JsonReader.Options.of("__typename")

    private val typenameAdapter: JsonAdapter<Trigger.Typename> = moshi.adapter(Trigger.Typename::class.java, emptySet(), "typename")

    @Volatile
    private var constructorRef: Constructor<Trigger>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Trigger)"

    override fun fromJson(reader: JsonReader): Trigger {
        var typename: Trigger.Typename? = null
        // Example: {} leaves -1, so the defaults constructor yields Subscription.
        // {"__typename":"VirtualCard"} clears bit 0 to -2, and the direct path runs.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A constant name that matches neither enum value is rejected by Moshi's enum
                    // adapter; JSON null fails here with unexpectedNull.
                    typename = typenameAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("typename", "__typename", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            // Every defaulted parameter was read, so the primary constructor is called directly.
            Trigger(
                typename = typename as eu.ralnovik.android.data.models.Trigger.Typename
            )
        } else {
            val localConstructor: Constructor<Trigger> =
                this.constructorRef ?: Trigger::class.java.getDeclaredConstructor(Trigger.Typename::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                typename,
                mask0,
                null
                                        )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Trigger?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("__typename")
        typenameAdapter.toJson(writer, value_.typename)
        writer.endObject()
    }
}
