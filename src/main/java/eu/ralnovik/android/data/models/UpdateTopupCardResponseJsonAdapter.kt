/*
 * Converts UpdateTopupCardResponse to and from a JSON object with the single key updateTopupCard,
 * and passes the nested value to a nullable TopupAccount adapter from Moshi. While reading, a bit
 * mask records whether the key appeared. If it did, the primary constructor gets the value that
 * was read. Otherwise a cached reflective defaults constructor is used, so the declared default of
 * null applies.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateTopupCardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateTopupCardResponse>() {
   private val options: JsonReader.Options = JsonReader.Options.of("updateTopupCard")
   private val nullableTopupAccountAdapter: JsonAdapter<TopupAccount?> = moshi.adapter(TopupAccount::class.java, emptySet(), "updateTopupCard")
   @Volatile
   private var constructorRef: Constructor<UpdateTopupCardResponse>? = null
   override fun fromJson(reader: JsonReader): UpdateTopupCardResponse {
      reader.beginObject()
      var updateTopupCard: TopupAccount? = null
      // Example: with the key present, mask0 goes from -1 to -1 and 1.inv() = -2; with it absent
      // it stays -1, and bit 0 of the passed mask tells the defaults constructor to use the
      // default.
      var mask0 = -1
      while(reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> {
               updateTopupCard = this.nullableTopupAccountAdapter.fromJson(reader)
               mask0 = mask0 and 1.inv()
            }
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      if(mask0 == -2) {
         return UpdateTopupCardResponse(updateTopupCard)
      } else {
         // Field was absent: let the defaults constructor fill it in
         val localConstructor: Constructor<UpdateTopupCardResponse> = this.constructorRef ?: UpdateTopupCardResponse::class.java.getDeclaredConstructor(TopupAccount::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
         // The result equals the primary path with a null argument, because the declared default
         // is null.
         return localConstructor.newInstance(updateTopupCard, mask0, null)
      }
   }

   override fun toJson(writer: JsonWriter, value_: UpdateTopupCardResponse?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("updateTopupCard")
         this.nullableTopupAccountAdapter.toJson(writer, value_.updateTopupCard)
         writer.endObject()
      }
   }

   override fun toString(): String = "GeneratedJsonAdapter(UpdateTopupCardResponse)"
}
