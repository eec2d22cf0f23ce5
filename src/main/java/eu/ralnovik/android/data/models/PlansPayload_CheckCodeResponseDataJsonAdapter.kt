/*
 * Reads and writes CheckCodeResponseData for Moshi, handing each property to an adapter obtained
 * from the Moshi instance. fromJson records in a bit mask which keys appeared. It then picks
 * either the plain constructor or the Kotlin default-argument constructor, which it looks up by
 * reflection once and caches.
 */
package eu.ralnovik.android.data.models


import com.squareup.moshi.internal.Util

import eu.ralnovik.android.data.models.PlansPayload.CheckCodeResponseData

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

class PlansPayload_CheckCodeResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheckCodeResponseData>() {

  /**
   * Volatile so a constructor cached by one thread is seen by others; two threads may both look it
   * up, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<CheckCodeResponseData>? = null

  private val options: JsonReader.Options = JsonReader.Options.of(
    "referralCode", "plans"
  )
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "referralCode")
  private val nullableListOfPlanAdapter: JsonAdapter<List<Plan>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Plan::class.java), emptySet(), "plans")

  override fun toString(): String = StringBuilder(56).apply {
    append("GeneratedJsonAdapter(")
    append("PlansPayload.CheckCodeResponseData")
    append(')')
  }.toString()

  override fun fromJson(reader: JsonReader): CheckCodeResponseData {
    reader.beginObject()

    var referralCode: String? = null
    var plans: List<Plan>? = null
    // All bits start set, with bit 0 for referralCode and bit 1 for plans; a bit still set later
    // tells the default constructor to use that parameter's default.
    var mask: Int = -1
    whileLoop@ while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          referralCode = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          plans = this.nullableListOfPlanAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
      }
    }
    reader.endObject()
    // Each property read clears its bit; -4 means both were present, so no defaults are needed
    if (mask == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return CheckCodeResponseData(referralCode, plans)
    } else {
      // Example: only referralCode arrives, so mask is -2 with bit 1 still set and plans becomes
      // emptyList(); an explicit plans: null clears the bit and keeps null.
      val localConstructor: Constructor<CheckCodeResponseData> = this.constructorRef ?: kotlin.run {
        val constructor = CheckCodeResponseData::class.java.getDeclaredConstructor(
          String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        )!!
        this.constructorRef = constructor
        constructor
      }
      // The trailing null fills the marker parameter that sets this synthetic constructor apart
      // from the others.
      return localConstructor.newInstance(referralCode, plans, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: CheckCodeResponseData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("referralCode")
    this.nullableStringAdapter.toJson(writer, value.referralCode)

    writer.name("plans")
    this.nullableListOfPlanAdapter.toJson(writer, value.plans)

    writer.endObject()
  }
}
