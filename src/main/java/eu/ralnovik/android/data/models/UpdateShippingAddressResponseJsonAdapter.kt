/*
 * Reads and writes UpdateShippingAddressResponse as a JSON object whose one required key,
 * updateShippingAddress, is handled by the UserResponse adapter taken from Moshi. The read loop
 * keeps the latest value seen for that key and skips every other key. The object is built only
 * once that value is known to be non-null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateShippingAddressResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateShippingAddressResponse>() {
   private val options: JsonReader.Options = JsonReader.Options.of("updateShippingAddress")
   private val userResponseAdapter: JsonAdapter<UserResponse> = moshi.adapter(UserResponse::class.java, emptySet(), "updateShippingAddress")
   override fun fromJson(reader: JsonReader): UpdateShippingAddressResponse {
      reader.beginObject()
      var updateShippingAddress: UserResponse? = null
      while(reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> {
               updateShippingAddress = this.userResponseAdapter.fromJson(reader)
               // A JSON null for the key fails at once, rather than waiting for the
               // missing-property check after the loop.
               if (updateShippingAddress == null) {
                  throw Util.unexpectedNull("updateShippingAddress", "updateShippingAddress", reader)
               }

            }
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }

      reader.endObject()
      // Reached when the key never appeared, so an object without it fails instead of producing a
      // null property.
      if (updateShippingAddress == null) {
         throw Util.missingProperty("updateShippingAddress", "updateShippingAddress", reader)
      } else {
         return UpdateShippingAddressResponse(updateShippingAddress)
      }
   }

   override fun toJson(writer: JsonWriter, value_: UpdateShippingAddressResponse?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("updateShippingAddress")
         this.userResponseAdapter.toJson(writer, value_.updateShippingAddress)
         writer.endObject()
      }
   }

   override fun toString(): String = "GeneratedJsonAdapter(UpdateShippingAddressResponse)"
}
