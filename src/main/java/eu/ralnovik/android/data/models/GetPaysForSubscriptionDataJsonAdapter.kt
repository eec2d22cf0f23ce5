/*
 * Converts GetPaysForSubscriptionData to and from JSON, where both flags are optional and may be
 * null. fromJson records in a bit mask which keys appeared, then calls the plain constructor or,
 * if any key was absent, the defaults constructor found by reflection and cached in
 * constructorRef. toJson always writes both keys, null values included.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetPaysForSubscriptionDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetPaysForSubscriptionData>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("paysForSubscription", "teenPaysForKardEnabled")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, setOf(), "paysForSubscription")

  /**
   * Volatile so a constructor found on one thread is seen by others; two threads may both look it
   * up, which only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetPaysForSubscriptionData>? = null

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetPaysForSubscriptionData").append(')') }

  public override fun fromJson(reader: JsonReader): GetPaysForSubscriptionData {
    var paysForSubscription: Boolean? = null
    var teenPaysForKardEnabled: Boolean? = null
    // All bits start set; bit 0 is cleared when paysForSubscription is read and bit 1 when
    // teenPaysForKardEnabled is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          paysForSubscription = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          teenPaysForKardEnabled = nullableBooleanAdapter.fromJson(reader)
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
    // With both keys present the mask ends as 0xfffffffc; if only paysForSubscription appeared it
    // stays 0xfffffffe, and the still-set bit 1 makes the defaults constructor use the default for
    // the second flag.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      GetPaysForSubscriptionData(
          paysForSubscription = paysForSubscription,
          teenPaysForKardEnabled = teenPaysForKardEnabled
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<GetPaysForSubscriptionData> =
          this.constructorRef ?:
          GetPaysForSubscriptionData::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it}
      // The trailing null fills the marker parameter that the defaults constructor's signature
      // requires.
      localConstructor.newInstance(
          paysForSubscription,
          teenPaysForKardEnabled,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetPaysForSubscriptionData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paysForSubscription")
    nullableBooleanAdapter.toJson(writer, value_.paysForSubscription)
    writer.name("teenPaysForKardEnabled")
    nullableBooleanAdapter.toJson(writer, value_.teenPaysForKardEnabled)
    writer.endObject()
  }
}
