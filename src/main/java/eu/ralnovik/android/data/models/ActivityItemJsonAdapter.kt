/*
 * Converts ActivityItem to and from a JSON object with twelve named keys, handing each value to an
 * adapter obtained from Moshi for its type. Reading walks the object once, stores each matched
 * value in a local variable and clears that property's bit in an int mask. The final mask decides
 * between calling the constructor directly and calling, through reflection, the Kotlin
 * default-arguments constructor, which takes the mask and fills in defaults. That reflective
 * constructor is looked up on first need and cached in a volatile field. Writing emits every key
 * in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActivityItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityItem>() {

    /**
     * selectName returns the index of the matched key in this list, or -1 for any other key, so
     * this order must match the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "onClickUrl", "title", "body", "icon", "isRead", "isDone",
        "createdAt", "modal", "sharableText", "device", "toDisplay"
    )

    /**
     * One adapter serves id, title, body, icon and createdAt; at each use a JSON null is rejected
     * by throwing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    /**
     * Shared by onClickUrl and sharableText, whose JSON null is kept as null rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "onClickUrl"
    )

    /**
     * Shared by isRead, isDone and toDisplay.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isRead"
    )

    private val nullableActivityModalAdapter: JsonAdapter<ActivityModal?> = moshi.adapter(
        ActivityModal::class.java, emptySet(), "modal"
    )

    private val activityItemDeviceAdapter: JsonAdapter<ActivityItemDevice> = moshi.adapter(
        ActivityItemDevice::class.java, emptySet(), "device"
    )

    /**
     * Cache for the reflective constructor; volatile so a lookup made on one thread is visible to
     * others, though concurrent first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityItem>? = null

    /**
     * Capacity 34 is the exact length: 21 for the prefix, 12 for the class name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ActivityItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ActivityItem {
        var id: String? = null
        var onClickUrl: String? = null
        var title: String? = null
        var body: String? = null
        var icon: String? = null
        // The false starting values are placeholders; when a key is absent its mask bit stays set
        // and the constructor's own default replaces them.
        var isRead: Boolean? = false
        var isDone: Boolean? = false
        var createdAt: String? = null
        var modal: ActivityModal? = null
        var sharableText: String? = null
        var device: ActivityItemDevice? = null
        var toDisplay: Boolean? = false

        // Bit n set means parameter n was not read; bit 0 (id) is never cleared and bits 12 and up
        // always stay set.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // id takes no part in the mask; if it is absent, missingProperty is thrown after
                // the loop.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> {
                    // An explicit JSON null still clears the bit, so null wins over whatever
                    // default the constructor has.
                    onClickUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    body = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("body", "body", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    icon = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    isRead = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isRead", "isRead", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    isDone = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isDone", "isDone", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    createdAt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    modal = nullableActivityModalAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    sharableText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    device = activityItemDeviceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("device", "device", reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }

                11 -> {
                    toDisplay = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("toDisplay", "toDisplay", reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF001 means bits 1 to 11 are all cleared, so every defaulted property was read and
        // the direct call suffices; the !! casts hold because each bit is cleared only after a
        // non-null assignment.
        if (mask == 0xFFFFF001.toInt()) {
            // All parameters with defaults are present.
            return ActivityItem(
                id = id
                    ?: throw Util.missingProperty("id", "id", reader),
                onClickUrl = onClickUrl,
                title = title!!,
                body = body!!,
                icon = icon!!,
                isRead = isRead!!,
                isDone = isDone!!,
                createdAt = createdAt!!,
                modal = modal,
                sharableText = sharableText,
                device = device!!,
                toDisplay = toDisplay!!
            )
        } else {
            // Example: JSON lacking only modal leaves bit 8 set, giving mask 0xFFFFF101, so this
            // branch runs and the constructor supplies modal's default.
            val localConstructor: Constructor<ActivityItem>? = this.constructorRef
            // The parameter types must match the default-arguments constructor exactly: the twelve
            // properties, then the int mask and the marker.
            @Suppress("RemoveRedundantQualifierName")
            val constructor: Constructor<ActivityItem> =
                localConstructor ?: ActivityItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    ActivityModal::class.java,
                    String::class.java,
                    ActivityItemDevice::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Missing properties are passed as null or false placeholders; the mask tells the
            // constructor to replace them, and the trailing null fills the marker slot.
            return constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                onClickUrl,
                title,
                body,
                icon,
                isRead,
                isDone,
                createdAt,
                modal,
                sharableText,
                device,
                toDisplay,
                mask,
                null
            )
        }
    }

    /**
     * Every key is written in the same order whatever the value, and nullable properties go
     * through the nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: ActivityItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("onClickUrl")
        nullableStringAdapter.toJson(writer, value_.onClickUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("isRead")
        booleanAdapter.toJson(writer, value_.isRead)
        writer.name("isDone")
        booleanAdapter.toJson(writer, value_.isDone)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("modal")
        nullableActivityModalAdapter.toJson(writer, value_.modal)
        writer.name("sharableText")
        nullableStringAdapter.toJson(writer, value_.sharableText)
        writer.name("device")
        activityItemDeviceAdapter.toJson(writer, value_.device)
        writer.name("toDisplay")
        booleanAdapter.toJson(writer, value_.toDisplay)
        writer.endObject()
    }
}
