/*
 * Reads and writes ConfirmRecurringPaymentTopupOccurrenceData as a JSON object keyed secureFormUrl
 * and errors, and hands each value to a nullable Moshi adapter. fromJson tracks the keys it saw in
 * a bit mask. When both keys appear it calls the constructor directly. Otherwise it calls a
 * reflected defaults constructor, found once and kept in constructorRef, so absent keys fall back
 * to their defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfirmRecurringPaymentTopupOccurrenceDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfirmRecurringPaymentTopupOccurrenceData>() {
  /**
   * Index 0 is secureFormUrl, 1 is errors, and selectName gives -1 for any key not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("secureFormUrl", "errors")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "secureFormUrl")

  private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
      emptySet(), "errors")

  /**
   * Cached after the first reflective lookup. Concurrent first calls may each look it up, and both
   * find the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ConfirmRecurringPaymentTopupOccurrenceData>? = null

  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("ConfirmRecurringPaymentTopupOccurrenceData").append(
          ')')
    }

  override fun fromJson(reader: JsonReader): ConfirmRecurringPaymentTopupOccurrenceData {
    var secureFormUrl: String? = null
    var errors: List<NetworkError>? = null
    // Starts with every bit set. Reading secureFormUrl clears bit 0 and reading errors clears bit
    // 1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          secureFormUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // A JSON null is accepted here and stored as null, unlike the errors key in
          // ConfirmPhoneNumberResponseJsonAdapter.
          errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys present gives -1 and ~1 and ~2 = -4. A response with only errors leaves -3 and
    // goes to the defaults constructor.
    if (mask0 == -4) {
      return ConfirmRecurringPaymentTopupOccurrenceData(
        secureFormUrl = secureFormUrl,
        errors = errors
      )
    } else {
      val localConstructor = this.constructorRef
          ?: ConfirmRecurringPaymentTopupOccurrenceData::class.java.getDeclaredConstructor(
          String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // Set bits in mask0 select which parameters the constructor fills from their defaults, and
      // the final null satisfies the marker parameter.
      return localConstructor.newInstance(
          secureFormUrl, // secureFormUrl: String?
          errors, // errors: List<NetworkError>?
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConfirmRecurringPaymentTopupOccurrenceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are written even for null values; whether a null actually appears in the output
    // depends on the writer's null-serialization setting.
    writer.name("secureFormUrl")
    nullableStringAdapter.toJson(writer, value_.secureFormUrl)
    writer.name("errors")
    nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
