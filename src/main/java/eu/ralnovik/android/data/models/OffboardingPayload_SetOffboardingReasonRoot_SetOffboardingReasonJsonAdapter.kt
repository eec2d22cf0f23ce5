/*
 * Converts between JSON and SetOffboardingReason, an object whose only known member is "errors", a
 * possibly null list of UserError. fromJson reads the list through a list adapter Moshi builds for
 * that element type. It tracks in a one-bit mask whether "errors" appeared and picks the plain
 * constructor or a cached default-argument constructor. toJson emits the "errors" name and hands
 * the list to the same list adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.OffboardingPayload.SetOffboardingReasonRoot.SetOffboardingReason
import eu.ralnovik.android.data.models.shared.UserError
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OffboardingPayload_SetOffboardingReasonRoot_SetOffboardingReasonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetOffboardingReason>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    /**
     * Types.newParameterizedType describes List<UserError>, so Moshi supplies a collection adapter
     * that decodes each element with the UserError adapter.
     */
    private val nullableListOfUserErrorAdapter: JsonAdapter<List<UserError>?> =
        moshi.adapter<List<UserError>?>(Types.newParameterizedType(List::class.java, UserError::class.java), setOf(),
        "errors")

    @Volatile
    private var constructorRef: Constructor<SetOffboardingReason>? = null

    override fun fromJson(reader: JsonReader): SetOffboardingReason {
        var errors: List<UserError>? = null
        // -1 means no key seen yet; clearing bit 0 on reading "errors" turns it into -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If "errors" appears twice, the later list replaces the earlier one and the
                    // mask stays -2.
                    errors = nullableListOfUserErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Any other key is consumed with its value so the loop can continue to the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Here -2 means "errors" was present, even if its value was null. Otherwise the mask is
        // still -1 and the list parameter's default is used.
        if (mask0 == -2) {
            return SetOffboardingReason(errors)
        }
        // Missing properties: use the synthetic constructor so Kotlin defaults apply
        val localConstructor: Constructor<SetOffboardingReason> = this.constructorRef ?: SetOffboardingReason::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The constructor found by reflection is kept in the volatile field for later calls. The
        // mask selects which defaults apply, and the null argument fills the marker slot.
        return localConstructor.newInstance(errors, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SetOffboardingReason?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableListOfUserErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    /**
     * 86 equals 21 for the prefix plus 64 for the qualified name plus 1 for ')'.
     */
    override fun toString(): String = buildString(capacity = 86, builderAction = {
        append("GeneratedJsonAdapter(").append("OffboardingPayload.SetOffboardingReasonRoot.SetOffboardingReason").append(')')
    })
}
