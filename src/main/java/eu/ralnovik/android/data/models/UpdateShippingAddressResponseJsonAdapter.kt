package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter as k_2
import com.squareup.moshi.JsonReader as n_2
import com.squareup.moshi.JsonWriter as t_2
import com.squareup.moshi.Moshi as x_2

/**
 * Reads and writes a JSON object whose updateShippingAddress key must be present and non-null.
 */
class UpdateShippingAddressResponseJsonAdapter(moshi: x_2) : k_2<UpdateShippingAddressResponse>() {
   private val options: n_2.Options = n_2.Options.of("updateShippingAddress")
   private val userResponseAdapter: k_2<UserResponse> = moshi.adapter(UserResponse::class.java, emptySet(), "updateShippingAddress")
   override fun fromJson(reader: n_2): UpdateShippingAddressResponse {
      reader.beginObject()
      var updateShippingAddress: UserResponse? = null
      // Unknown keys fall to -1 and are skipped with their values, so extra fields in the response
      // never fail parsing.
      while(reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> {
               updateShippingAddress = this.userResponseAdapter.fromJson(reader)
               // An explicit JSON null for a non-null field fails here, before the rest of the
               // object is read.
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
      // Reached when the key never appeared; this is a separate error from the explicit null
      // above.
      if (updateShippingAddress == null) {
         throw Util.missingProperty("updateShippingAddress", "updateShippingAddress", reader)
      } else {
         return UpdateShippingAddressResponse(updateShippingAddress)
      }
   }

   override fun toJson(writer: t_2, value_: UpdateShippingAddressResponse?) {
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
