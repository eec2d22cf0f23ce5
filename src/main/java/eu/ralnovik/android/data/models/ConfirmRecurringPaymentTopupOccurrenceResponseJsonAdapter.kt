/*
 * Serializes ConfirmRecurringPaymentTopupOccurrenceResponse as a JSON object with the single key
 * confirmRecurringPaymentTopupOccurrence. The key's value is passed to a nested nullable adapter
 * for ConfirmRecurringPaymentTopupOccurrenceData. fromJson marks in one mask bit whether the key
 * appeared. With the key present it calls the constructor directly. Without it, it uses a defaults
 * constructor that is looked up by reflection once and kept in constructorRef. toJson writes the
 * one key even when its value is null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfirmRecurringPaymentTopupOccurrenceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfirmRecurringPaymentTopupOccurrenceResponse>() {
  /**
   * With one key, selectName returns 0 for it and -1 for everything else, which is skipped.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("confirmRecurringPaymentTopupOccurrence")

  private val nullableConfirmRecurringPaymentTopupOccurrenceDataAdapter:
      JsonAdapter<ConfirmRecurringPaymentTopupOccurrenceData?> =
      moshi.adapter(ConfirmRecurringPaymentTopupOccurrenceData::class.java, emptySet(),
      "confirmRecurringPaymentTopupOccurrence")

  @Volatile
  private var constructorRef: Constructor<ConfirmRecurringPaymentTopupOccurrenceResponse>? = null

  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("ConfirmRecurringPaymentTopupOccurrenceResponse").append(
          ')')
    }

  override fun fromJson(reader: JsonReader): ConfirmRecurringPaymentTopupOccurrenceResponse {
    var confirmRecurringPaymentTopupOccurrence: ConfirmRecurringPaymentTopupOccurrenceData? = null
    // Only bit 0 is used. Reading the key turns -1 into -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted and simply stored as null.
          confirmRecurringPaymentTopupOccurrence =
              nullableConfirmRecurringPaymentTopupOccurrenceDataAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means the key was read. An empty JSON object leaves -1 and goes to the defaults
    // constructor.
    if (mask0 == -2) {
      return ConfirmRecurringPaymentTopupOccurrenceResponse(
        confirmRecurringPaymentTopupOccurrence = confirmRecurringPaymentTopupOccurrence
      )
    } else {
      // Parameter types here are the data class, the int mask and the marker type, matching the
      // defaults constructor's signature.
      val localConstructor = this.constructorRef
          ?: ConfirmRecurringPaymentTopupOccurrenceResponse::class.java.getDeclaredConstructor(
          ConfirmRecurringPaymentTopupOccurrenceData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // Passing mask0 as -1 makes the constructor use the declared null default, and the trailing
      // null fills the marker argument.
      return localConstructor.newInstance(
          confirmRecurringPaymentTopupOccurrence, // confirmRecurringPaymentTopupOccurrence: ConfirmRecurringPaymentTopupOccurrenceData?
          mask0,
          null
      )
    }
  }

  override
      fun toJson(writer: JsonWriter, value_: ConfirmRecurringPaymentTopupOccurrenceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("confirmRecurringPaymentTopupOccurrence")
    nullableConfirmRecurringPaymentTopupOccurrenceDataAdapter.toJson(writer,
        value_.confirmRecurringPaymentTopupOccurrence)
    writer.endObject()
  }
}
