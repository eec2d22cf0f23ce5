package eu.ralnovik.android.data.models

import android.support.v4.media.g_2
import android.support.v4.media.h_2
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import jl.k_2
import jl.n_2
import jl.t_2
import jl.x_2

/**
 * Reads and writes a JSON object with one optional key, updateRecurringPaymentTopup; other keys
 * are skipped.
 */
class UpdateRecurringPaymentTopupResponseJsonAdapter(moshi: x_2) : k_2<UpdateRecurringPaymentTopupResponse>() {
   private val options: n_2.a_2 = n_2.a_2.a("updateRecurringPaymentTopup")
   private val nullableRecurringPaymentTopupResponseAdapter: k_2<RecurringPaymentTopupResponse?> = h_2.b(moshi, RecurringPaymentTopupResponse::class.java, "updateRecurringPaymentTopup", "adapter(...)")
   @Volatile
   private var constructorRef: Constructor<UpdateRecurringPaymentTopupResponse>? = null
   override fun fromJson(reader: n_2): UpdateRecurringPaymentTopupResponse {
      reader.b()
      var updateRecurringPaymentTopup: RecurringPaymentTopupResponse? = null
      // Bit 0 cleared means the field was present in the JSON; a mask still at -1 means it was
      // absent.
      var mask0 = -1
      while(reader.h()) {
         when (reader.t(this.options)) {
            0 -> {
               updateRecurringPaymentTopup = this.nullableRecurringPaymentTopupResponseAdapter.fromJson(reader)
               // Cleared even when the value read is JSON null, so an explicit null skips the
               // default and stays null.
               mask0 = mask0 and 1.inv()
            }
            -1 -> {
               reader.v()
               reader.w()
            }
         }
      }
      reader.e()
      // -1 with bit 0 cleared is -2, which happens only when the single field was read.
      if(mask0 == -2) {
         return UpdateRecurringPaymentTopupResponse(updateRecurringPaymentTopup)
      } else {
         // Field was absent: let the defaults constructor fill it in
         val localConstructor: Constructor<UpdateRecurringPaymentTopupResponse> = this.constructorRef ?: UpdateRecurringPaymentTopupResponse::class.java.getDeclaredConstructor(RecurringPaymentTopupResponse::class.java, Int::class.javaPrimitiveType, Util.c).also { this.constructorRef = it }
         // The trailing null fills the constructor's final parameter, whose type comes from
         // Util.c.
         return localConstructor.newInstance(updateRecurringPaymentTopup, mask0, null)
      }
   }

   override fun toJson(writer: t_2, value_: UpdateRecurringPaymentTopupResponse?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.b()
         writer.k("updateRecurringPaymentTopup")
         this.nullableRecurringPaymentTopupResponseAdapter.toJson(writer, value_.updateRecurringPaymentTopup)
         writer.g()
      }
   }

   override fun toString(): String = g_2.a(57, "GeneratedJsonAdapter(UpdateRecurringPaymentTopupResponse)", "StringBuilder(capacity).\u2026builderAction).toString()")
}
