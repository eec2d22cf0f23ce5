/*
 * Converts a PlanMarketingFeature to and from a JSON object with backgroundColor, image and title
 * keys. fromJson clears one bit of mask0 for each recognized name. It calls the normal constructor
 * only when all three names appeared. Otherwise it passes the mask to the synthetic defaults
 * constructor, which is found through reflection once and then kept in constructorRef. toJson
 * always writes the three names in the same order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.shared.ColorJson
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlanMarketingFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<PlanMarketingFeature>() {
    /**
     * Positions 0, 1 and 2 here must line up with the when branches and with mask bits 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor", "image",
        "title")

    private val nullableColorJsonAdapter: JsonAdapter<ColorJson?> =
        moshi.adapter<ColorJson?>(ColorJson::class.java, emptySet(), "backgroundColor")

    /**
     * Shared by image and title. The "image" label only names the property for Moshi's error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "image")

    /**
     * Volatile makes a constructor cached by one thread visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<PlanMarketingFeature>? = null

    override fun fromJson(reader: JsonReader): PlanMarketingFeature {
        var result: PlanMarketingFeature?
        var mask0 = -1
        var backgroundColor: ColorJson? = null
        var image: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown names are skipped along with their values.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so null is passed rather than
                    // the default.
                    backgroundColor = nullableColorJsonAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 is -1 with the low three bits cleared. For example, JSON holding only title
        // leaves 0xFFFFFFFB, so the reflective path runs and backgroundColor and image take their
        // defaults of null.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            result = PlanMarketingFeature(
                backgroundColor = backgroundColor,
                image = image,
                title = title)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PlanMarketingFeature> = this.constructorRef ?:
                PlanMarketingFeature::class.java.getDeclaredConstructor(ColorJson::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passes the three values, then the mask that selects defaults, then null for the
            // DEFAULT_CONSTRUCTOR_MARKER parameter.
            return localConstructor.newInstance(backgroundColor, image, title, mask0, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PlanMarketingFeature?) {
        // A null value is rejected. Callers must wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        nullableColorJsonAdapter.toJson(writer, value_.backgroundColor)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * The capacity 42 is exactly the length of "GeneratedJsonAdapter(PlanMarketingFeature)".
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter").append('(').append("PlanMarketingFeature").append(')')
        }
}
