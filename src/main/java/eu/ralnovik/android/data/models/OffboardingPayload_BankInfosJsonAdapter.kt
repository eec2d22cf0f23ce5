/*
 * Converts JSON objects with "iban", "bic", "displayName" and "address" to and from
 * OffboardingPayload.BankInfos, and requires all four to be present and non-null. One String
 * adapter serves the three text fields, and the nested object goes to the adapter Moshi supplies
 * for OffboardingPayload.BankInfos.Address. fromJson collects values into nullable locals in a
 * single pass and builds the object only after the closing brace, so key order in the input does
 * not matter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class OffboardingPayload_BankInfosJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OffboardingPayload.BankInfos>() {
  /**
   * Each name's position sets the case number selectName yields in fromJson, so reordering this
   * list means renumbering those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iban", "bic", "displayName",
      "address")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "iban")

  private val addressAdapter: JsonAdapter<OffboardingPayload.BankInfos.Address> =
      moshi.adapter(OffboardingPayload.BankInfos.Address::class.java, emptySet(), "address")

  override fun toString(): String =
      buildString(50) {
          append("GeneratedJsonAdapter(").append("OffboardingPayload.BankInfos").append(')') } 

  override fun fromJson(reader: JsonReader): OffboardingPayload.BankInfos {
      var iban: String? = null
      var bic: String? = null
      var displayName: String? = null
      var address: OffboardingPayload.BankInfos.Address? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            // If a key repeats, the later value overwrites the earlier one, so the last occurrence
            // wins.
            iban = stringAdapter.fromJson(reader)
            if (iban == null) {
              // An explicit JSON null fails here at once, with the reader's path in the message,
              // instead of being reported as missing.
              throw Util.unexpectedNull("iban", "iban", reader)
            }
          }
          1 -> {
            bic = stringAdapter.fromJson(reader)
            if (bic == null) {
              throw Util.unexpectedNull("bic", "bic", reader)
            }
          }
          2 -> {
            displayName = stringAdapter.fromJson(reader)
            if (displayName == null) {
              throw Util.unexpectedNull("displayName", "displayName", reader)
            }
          }
          3 -> {
            address = addressAdapter.fromJson(reader)
            if (address == null) {
              throw Util.unexpectedNull("address", "address", reader)
            }
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Skipping both the name and its whole value, including nested objects or arrays,
            // leaves the reader on the next key.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Any key never seen leaves its local null and raises missingProperty. For example,
      // {"iban":"x","bic":"y","displayName":"z"} fails on "address".
      return OffboardingPayload.BankInfos(
          iban = iban ?: throw Util.missingProperty("iban", "iban", reader),
          bic = bic ?: throw Util.missingProperty("bic", "bic", reader),
          displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
              reader),
          address = address ?: throw Util.missingProperty("address", "address", reader)
      )
  }

  /**
   * Writes all four fields in this fixed order, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value_: OffboardingPayload.BankInfos?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
                  )
      }
      writer.beginObject()
      writer.name("iban")
      stringAdapter.toJson(writer, value_.iban)
      writer.name("bic")
      stringAdapter.toJson(writer, value_.bic)
      writer.name("displayName")
      stringAdapter.toJson(writer, value_.displayName)
      writer.name("address")
      addressAdapter.toJson(writer, value_.address)
      writer.endObject()
  }
}
