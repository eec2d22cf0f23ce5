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
 * Reads and writes a JSON object with one optional key, updateTopupCard.
 */
class UpdateTopupCardResponseJsonAdapter(moshi: x_2) : k_2<UpdateTopupCardResponse>() {
   private val options: n_2.a_2 = n_2.a_2.a("updateTopupCard")
   private val nullableTopupAccountAdapter: k_2<TopupAccount?> = h_2.b(moshi, TopupAccount::class.java, "updateTopupCard", "adapter(...)")
   @Volatile
   private var constructorRef: Constructor<UpdateTopupCardResponse>? = null
   override fun fromJson(reader: n_2): UpdateTopupCardResponse {
      reader.b()
      var updateTopupCard: TopupAccount? = null
      // Bit 0 cleared marks updateTopupCard as read; -1 means absent, -2 means present.
      var mask0 = -1
      while(reader.h()) {
         when (reader.t(this.options)) {
            0 -> {
               updateTopupCard = this.nullableTopupAccountAdapter.fromJson(reader)
               // Cleared even when the value read is JSON null, which keeps an explicit null as
               // null.
               mask0 = mask0 and 1.inv()
            }
            -1 -> {
               reader.v()
               reader.w()
            }
         }
      }
      reader.e()
      // Every parameter was supplied, so the plain constructor is used without reflection.
      if(mask0 == -2) {
         return UpdateTopupCardResponse(updateTopupCard)
      } else {
         // Field was absent: let the defaults constructor fill it in
         val localConstructor: Constructor<UpdateTopupCardResponse> = this.constructorRef ?: UpdateTopupCardResponse::class.java.getDeclaredConstructor(TopupAccount::class.java, Int::class.javaPrimitiveType, Util.c).also { this.constructorRef = it }
         // mask0 tells the constructor which parameters to replace with their defaults.
         return localConstructor.newInstance(updateTopupCard, mask0, null)
      }
   }

   override fun toJson(writer: t_2, value_: UpdateTopupCardResponse?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.b()
         writer.k("updateTopupCard")
         this.nullableTopupAccountAdapter.toJson(writer, value_.updateTopupCard)
         writer.g()
      }
   }

   override fun toString(): String = g_2.a(45, "GeneratedJsonAdapter(UpdateTopupCardResponse)", "StringBuilder(capacity).\u2026builderAction).toString()")
}
