/*
 * Converts between JSON and SetOffboardingReasonRoot, an object with a single
 * "setOffboardingReason" member whose body is handled by the nested SetOffboardingReason adapter
 * that Moshi supplies. fromJson walks the object's keys and records in a bit mask whether that
 * member was seen. It then calls either the plain constructor or a cached default-argument
 * constructor. toJson writes the member's name and passes the value to the nested adapter. The
 * only state kept between calls is the lazily cached constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.OffboardingPayload.SetOffboardingReasonRoot
import eu.ralnovik.android.data.models.OffboardingPayload.SetOffboardingReasonRoot.SetOffboardingReason
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OffboardingPayload_SetOffboardingReasonRootJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetOffboardingReasonRoot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("setOffboardingReason")

    private val nullableSetOffboardingReasonAdapter: JsonAdapter<SetOffboardingReason?> =
        moshi.adapter<SetOffboardingReason?>(SetOffboardingReason::class.java, setOf(),
        "setOffboardingReason")

    @Volatile
    private var constructorRef: Constructor<SetOffboardingReasonRoot>? = null

    override fun fromJson(reader: JsonReader): SetOffboardingReasonRoot {
        var setOffboardingReason: SetOffboardingReason? = null
        // Every bit starts set. Bit 0 stands for the single constructor parameter and is cleared
        // once its key is read, so a present key leaves -2 and an absent key leaves -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    setOffboardingReason = nullableSetOffboardingReasonAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed through rather than replaced by the default.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // An unrecognised key is skipped along with its whole value, so extra fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"setOffboardingReason":null} gives -2 and a direct call with null, while
        // {} keeps -1 and falls through to the defaulting path.
        if (mask0 == -2) {
            return SetOffboardingReasonRoot(setOffboardingReason)
        }
        // Missing properties: use the synthetic constructor so Kotlin defaults apply
        val localConstructor: Constructor<SetOffboardingReasonRoot> = this.constructorRef ?: SetOffboardingReasonRoot::class.java.getDeclaredConstructor(SetOffboardingReason::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // mask0 tells the synthetic constructor which parameters take their defaults, and the
        // trailing null fills its marker slot. Threads racing on the first call may each repeat
        // the reflective lookup.
        return localConstructor.newInstance(setOffboardingReason, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SetOffboardingReasonRoot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setOffboardingReason")
        nullableSetOffboardingReasonAdapter.toJson(writer, value_.setOffboardingReason)
        writer.endObject()
    }

    /**
     * The capacity of 65 is the exact length of the result: 21 for the prefix, 43 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 65, builderAction = {
        append("GeneratedJsonAdapter(").append("OffboardingPayload.SetOffboardingReasonRoot").append(')')
    })
}
