package eu.ralnovik.android.data.models

import android.support.v4.media.g_2
import android.support.v4.media.h_2
import com.squareup.moshi.internal.Util
import jl.k_2
import jl.n_2
import jl.t_2
import jl.x_2

/**
 * Reads and writes a JSON object with one required string key, title.
 */
class UpdateTransactionAttributesTitleJsonAdapter(moshi: x_2) : k_2<UpdateTransactionAttributesTitle>() {
   private val options: n_2.a_2 = n_2.a_2.a("title")
   private val stringAdapter: k_2<String> = h_2.b(moshi, String::class.java, "title", "adapter(...)")
   override fun fromJson(reader: n_2): UpdateTransactionAttributesTitle {
      reader.b()
      var title: String? = null
      while(reader.h()) {
         when (reader.t(this.options)) {
            0 -> {
               title = this.stringAdapter.fromJson(reader)
               // A JSON null for title fails immediately, with an error naming the field.
               if (title == null) {
                  throw Util.l("title", "title", reader)
               }

            }
            -1 -> {
               reader.v()
               reader.w()
            }
         }
      }

      reader.e()
      // Reached only when no title key was present; an empty string is accepted.
      if (title == null) {
         throw Util.g("title", "title", reader)
      } else {
         return UpdateTransactionAttributesTitle(title)
      }
   }

   override fun toJson(writer: t_2, value_: UpdateTransactionAttributesTitle?) {
      if (value_ == null) {
         // Null values are rejected here; wrap the adapter with nullSafe() to write them.
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.b()
         writer.k("title")
         this.stringAdapter.toJson(writer, value_.title)
         writer.g()
      }
   }

   override fun toString(): String = g_2.a(54, "GeneratedJsonAdapter(UpdateTransactionAttributesTitle)", "StringBuilder(capacity).\u2026builderAction).toString()")
}
