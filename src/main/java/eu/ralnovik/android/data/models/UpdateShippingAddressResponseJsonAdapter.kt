package eu.ralnovik.android.data.models

import android.support.v4.media.g_2
import android.support.v4.media.h_2
import com.squareup.moshi.internal.Util
import jl.k_2
import jl.n_2
import jl.t_2
import jl.x_2

/**
 * Reads and writes a JSON object whose updateShippingAddress key must be present and non-null.
 */
class UpdateShippingAddressResponseJsonAdapter(moshi: x_2) : k_2<UpdateShippingAddressResponse>() {
   private val options: n_2.a_2 = n_2.a_2.a("updateShippingAddress")
   private val userResponseAdapter: k_2<UserResponse> = h_2.b(moshi, UserResponse::class.java, "updateShippingAddress", "adapter(...)")
   override fun fromJson(reader: n_2): UpdateShippingAddressResponse {
      reader.b()
      var updateShippingAddress: UserResponse? = null
      // Unknown keys fall to -1 and are skipped with their values, so extra fields in the response
      // never fail parsing.
      while(reader.h()) {
         when (reader.t(this.options)) {
            0 -> {
               updateShippingAddress = this.userResponseAdapter.fromJson(reader)
               // An explicit JSON null for a non-null field fails here, before the rest of the
               // object is read.
               if (updateShippingAddress == null) {
                  throw Util.l("updateShippingAddress", "updateShippingAddress", reader)
               }

            }
            -1 -> {
               reader.v()
               reader.w()
            }
         }
      }

      reader.e()
      // Reached when the key never appeared; this is a separate error from the explicit null
      // above.
      if (updateShippingAddress == null) {
         throw Util.g("updateShippingAddress", "updateShippingAddress", reader)
      } else {
         return UpdateShippingAddressResponse(updateShippingAddress)
      }
   }

   override fun toJson(writer: t_2, value_: UpdateShippingAddressResponse?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.b()
         writer.k("updateShippingAddress")
         this.userResponseAdapter.toJson(writer, value_.updateShippingAddress)
         writer.g()
      }
   }

   override fun toString(): String = g_2.a(51, "GeneratedJsonAdapter(UpdateShippingAddressResponse)", "StringBuilder(capacity).\u2026builderAction).toString()")
}
