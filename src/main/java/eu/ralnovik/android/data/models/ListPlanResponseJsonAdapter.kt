/*
 * Converts ListPlanResponse to and from a JSON object whose single plans key holds a list of Plan.
 * A one-bit mask records whether plans was read. It chooses between the plain constructor and a
 * cached reflective one that applies the empty-list default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ListPlanResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ListPlanResponse>() {
    /**
     * Holds the synthetic constructor after its first lookup. It is volatile so other threads see
     * the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ListPlanResponse>? = null

    private val options = JsonReader.Options.of("plans")

    private val listOfPlanAdapter: JsonAdapter<List<Plan>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Plan::class.java), emptySet(), "plans")

    override fun toString(): String =
        "GeneratedJsonAdapter(ListPlanResponse)"

    override fun fromJson(reader: JsonReader): ListPlanResponse {
        reader.beginObject()
        var plans: List<Plan>? = null
        // Bit still set when "plans" is absent, so the constructor default applies
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // A JSON null for plans throws, so an explicit null never reaches the default;
                    // only a missing key does.
                    plans = listOfPlanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("plans", "plans", reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()

        // -2 is -1 with bit 0 cleared. That means plans was read and is non-null, so the cast
        // holds.
        if (mask == -2) {
            return ListPlanResponse(plans as List<Plan>)
        }
        val localConstructor: Constructor<ListPlanResponse> = this.constructorRef
            ?: ListPlanResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Here the mask is still -1, so the constructor ignores the null plans and uses the
        // empty-list default.
        return localConstructor.newInstance(plans, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ListPlanResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("plans")
        listOfPlanAdapter.toJson(writer, value_.plans)
        writer.endObject()
    }
}
