/*
 * Converts UpdateRecurringPaymentTopupResponse to and from a JSON object with the single key
 * updateRecurringPaymentTopup, and hands the nested value to an adapter obtained from the Moshi
 * instance. While reading, a bit mask records whether the key appeared. That mask decides between
 * the plain constructor and a reflective constructor that applies the property's default. The
 * reflective constructor is looked up once and cached in a field that later reads share.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateRecurringPaymentTopupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateRecurringPaymentTopupResponse>() {
   private val options: JsonReader.Options = JsonReader.Options.of("updateRecurringPaymentTopup")
   private val nullableRecurringPaymentTopupResponseAdapter: JsonAdapter<RecurringPaymentTopupResponse?> = moshi.adapter(RecurringPaymentTopupResponse::class.java, emptySet(), "updateRecurringPaymentTopup")
   /**
    * Holds the cached reflective constructor; concurrent first reads may each look it up, and
    * later reads reuse the stored one.
    */
   @Volatile
   private var constructorRef: Constructor<UpdateRecurringPaymentTopupResponse>? = null
   override fun fromJson(reader: JsonReader): UpdateRecurringPaymentTopupResponse {
      reader.beginObject()
      var updateRecurringPaymentTopup: RecurringPaymentTopupResponse? = null
      // Bit 0 set means the property was not read; starting at -1 (all bits set) and clearing bit
      // 0 gives -2 once the key is seen, even when its value is a JSON null.
      var mask0 = -1
      while(reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> {
               // A repeated key overwrites the earlier value, so the last occurrence wins.
               updateRecurringPaymentTopup = this.nullableRecurringPaymentTopupResponseAdapter.fromJson(reader)
               mask0 = mask0 and 1.inv()
            }
            -1 -> {
               // Unknown keys and their values are skipped, so extra fields do not fail the read.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      if(mask0 == -2) {
         return UpdateRecurringPaymentTopupResponse(updateRecurringPaymentTopup)
      } else {
         // Field was absent: let the defaults constructor fill it in
         val localConstructor: Constructor<UpdateRecurringPaymentTopupResponse> = this.constructorRef ?: UpdateRecurringPaymentTopupResponse::class.java.getDeclaredConstructor(RecurringPaymentTopupResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
         // The trailing null fills the constructor's final parameter, whose type comes from
         // Util.DEFAULT_CONSTRUCTOR_MARKER.
         return localConstructor.newInstance(updateRecurringPaymentTopup, mask0, null)
      }
   }

   override fun toJson(writer: JsonWriter, value_: UpdateRecurringPaymentTopupResponse?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("updateRecurringPaymentTopup")
         this.nullableRecurringPaymentTopupResponseAdapter.toJson(writer, value_.updateRecurringPaymentTopup)
         writer.endObject()
      }
   }

   override fun toString(): String = "GeneratedJsonAdapter(UpdateRecurringPaymentTopupResponse)"
}
