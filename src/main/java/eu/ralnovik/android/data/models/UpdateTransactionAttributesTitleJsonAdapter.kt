/*
 * Reads and writes UpdateTransactionAttributesTitle as a JSON object with the one required string
 * key title, using Moshi's String adapter. Unknown keys are skipped, and a repeated title key
 * keeps its last value. The object is built only when a non-null title was read.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateTransactionAttributesTitleJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateTransactionAttributesTitle>() {
   private val options: JsonReader.Options = JsonReader.Options.of("title")
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
   override fun fromJson(reader: JsonReader): UpdateTransactionAttributesTitle {
      reader.beginObject()
      var title: String? = null
      while(reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> {
               title = this.stringAdapter.fromJson(reader)
               // A JSON null title throws here, naming both the property and the JSON key, before
               // the loop can continue.
               if (title == null) {
                  throw Util.unexpectedNull("title", "title", reader)
               }

            }
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }

      reader.endObject()
      // An object with no title key throws instead of building with a missing value.
      if (title == null) {
         throw Util.missingProperty("title", "title", reader)
      } else {
         return UpdateTransactionAttributesTitle(title)
      }
   }

   override fun toJson(writer: JsonWriter, value_: UpdateTransactionAttributesTitle?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("title")
         this.stringAdapter.toJson(writer, value_.title)
         writer.endObject()
      }
   }

   override fun toString(): String = "GeneratedJsonAdapter(UpdateTransactionAttributesTitle)"
}
