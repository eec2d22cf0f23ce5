/*
 * Converts OffboardingPayload.DowngradePlanRoot to and from a JSON object holding the single key
 * "downgradePlan". The nested DowngradePlan adapter parses and writes that value. During reading,
 * mask0 tracks whether the key was seen. When the key is missing, construction goes through a
 * default-arguments constructor, found by reflection and then cached.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OffboardingPayload_DowngradePlanRootJsonAdapter(moshi: Moshi) :
  JsonAdapter<OffboardingPayload.DowngradePlanRoot>() {
  /**
   * Index 0 from selectName corresponds to "downgradePlan".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("downgradePlan")

  private val nullableDowngradePlanAdapter:
      JsonAdapter<OffboardingPayload.DowngradePlanRoot.DowngradePlan?> =
      moshi.adapter(eu.ralnovik.android.data.models.OffboardingPayload.DowngradePlanRoot.DowngradePlan::class.java,
      emptySet(), "downgradePlan")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(OffboardingPayload.DowngradePlanRoot)") }

  override fun fromJson(reader: JsonReader): OffboardingPayload.DowngradePlanRoot {
    var result: OffboardingPayload.DowngradePlanRoot.DowngradePlan? = null
    // The value -1 means no property has been read yet. Clearing bit 0 later records that
    // downgradePlan was present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Any other key is skipped along with its value, so unknown fields are ignored.
          reader.skipValue()
        }
        0 -> {
          // A JSON null is stored as null and still clears the bit. If the key repeats, the last
          // value wins.
          result = nullableDowngradePlanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
      }
    }
    reader.endObject()
    // Every field was read: use the primary constructor, otherwise the default-arguments one
    if (mask0 == 0xFFFFFFFE.toInt()) {
      return eu.ralnovik.android.data.models.OffboardingPayload.DowngradePlanRoot(
          downgradePlan =
              result
      )
    } else {
      // This path is reached only when the key was absent and mask0 is still -1. The constructor
      // takes (DowngradePlan, int mask, marker), and the set bit 0 makes Kotlin apply the
      // parameter's default.
      val localConstructor0 = this.constructorRef
          ?: OffboardingPayload.DowngradePlanRoot::class.java.getDeclaredConstructor(OffboardingPayload.DowngradePlanRoot.DowngradePlan::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      return localConstructor0.newInstance(
          result,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OffboardingPayload.DowngradePlanRoot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("downgradePlan")

    nullableDowngradePlanAdapter.toJson(writer, value_.downgradePlan)
    writer.endObject()
  }

  /**
   * Volatile so every thread sees the cached constructor. Racing threads resolve the same
   * constructor, so the overwrite is harmless.
   */
  @Volatile
  private var constructorRef: Constructor<OffboardingPayload.DowngradePlanRoot>? = null
}
