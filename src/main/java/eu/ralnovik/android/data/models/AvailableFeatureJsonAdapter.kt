/*
 * Reads and writes AvailableFeature JSON with the optional keys name and needsUpsell. fromJson
 * records in a bit mask which keys it saw. When both keys are present it calls the primary
 * constructor. Otherwise it uses the Kotlin synthetic defaults constructor through reflection, so
 * missing keys take their declared defaults. That constructor is looked up once and cached in a
 * volatile field for later calls.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class AvailableFeatureJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AvailableFeature>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "needsUpsell")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "needsUpsell")

  @Volatile
  private var constructorRef: Constructor<AvailableFeature>? = null

  public override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(",
      "AvailableFeature", ')') }

  public override fun fromJson(reader: JsonReader): AvailableFeature {
    var name: String? = null
    var needsUpsell: Boolean? = null
    // Starts with every bit set; clearing bit 0 marks name as seen and clearing bit 1 marks
    // needsUpsell. With only name present the mask ends as 0xfffffffe, which is -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          needsUpsell = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All properties present: call the primary constructor; otherwise let the defaults fill the gaps.
    return if (mask0 == 0xfffffffc.toInt()) {
      // Both bits cleared leaves 0xfffffffc, which is -4.
      AvailableFeature(
        name = name,
        needsUpsell = needsUpsell
      )
    } else {
      // Two threads may both look up the constructor; they find the same one, so the volatile
      // field just keeps whichever write lands.
      val localConstructor: Constructor<AvailableFeature>? = constructorRef
          ?: AvailableFeature::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Set bits in the mask tell the synthetic constructor which arguments to replace with
      // defaults, and the trailing null fills the marker parameter. Both defaults are null, so the
      // result equals the primary call with the same locals.
      localConstructor!!.newInstance(
        name,
        needsUpsell,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AvailableFeature?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("needsUpsell")
    nullableBooleanAdapter.toJson(writer, value_.needsUpsell)
    writer.endObject()
  }
}
