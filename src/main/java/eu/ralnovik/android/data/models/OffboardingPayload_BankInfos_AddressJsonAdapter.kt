/*
 * Converts JSON objects with "street", "city", "zipcode" and "country" to and from
 * OffboardingPayload.BankInfos.Address, treating every field as a required non-null string. A
 * single String adapter reads and writes all four values. fromJson gathers them in one pass over
 * the object, skipping unknown keys, and builds the Address only after endObject, so all presence
 * checks happen together.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class OffboardingPayload_BankInfos_AddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OffboardingPayload.BankInfos.Address>() {
  /**
   * The index order here matches cases 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("street", "city", "zipcode",
      "country")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "street")

  override fun toString(): String =
      buildString(58) {
          append("GeneratedJsonAdapter(").append("OffboardingPayload.BankInfos.Address").append(')') } 

  override fun fromJson(reader: JsonReader): OffboardingPayload.BankInfos.Address {
      var street: String? = null
      var city: String? = null
      var zipcode: String? = null
      var country: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            street = stringAdapter.fromJson(reader)
            if (street == null) {
              // A key that is present with a null value is reported here as unexpectedNull. An
              // absent key is caught later, in the constructor call below.
              throw Util.unexpectedNull("street", "street", reader)
            }
          }
          1 -> {
            city = stringAdapter.fromJson(reader)
            if (city == null) {
              throw Util.unexpectedNull("city", "city", reader)
            }
          }
          2 -> {
            zipcode = stringAdapter.fromJson(reader)
            if (zipcode == null) {
              throw Util.unexpectedNull("zipcode", "zipcode", reader)
            }
          }
          3 -> {
            country = stringAdapter.fromJson(reader)
            if (country == null) {
              throw Util.unexpectedNull("country", "country", reader)
            }
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Unknown keys are dropped, so extra server fields never break decoding and are not
            // kept for re-encoding.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Checks run in parameter order, so when both "city" and "country" are absent the error
      // names "city".
      return OffboardingPayload.BankInfos.Address(
          street = street ?: throw Util.missingProperty("street", "street", reader),
          city = city ?: throw Util.missingProperty("city", "city", reader),
          zipcode = zipcode ?: throw Util.missingProperty("zipcode", "zipcode", reader),
          country = country ?: throw Util.missingProperty("country", "country", reader)
      )
  }

  /**
   * A null Address is rejected; callers that must write null wrap this adapter with nullSafe(), as
   * the message says.
   */
  override fun toJson(writer: JsonWriter, value_: OffboardingPayload.BankInfos.Address?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
                  )
      }
      writer.beginObject()
      writer.name("street")
      stringAdapter.toJson(writer, value_.street)
      writer.name("city")
      stringAdapter.toJson(writer, value_.city)
      writer.name("zipcode")
      stringAdapter.toJson(writer, value_.zipcode)
      writer.name("country")
      stringAdapter.toJson(writer, value_.country)
      writer.endObject()
  }
}
