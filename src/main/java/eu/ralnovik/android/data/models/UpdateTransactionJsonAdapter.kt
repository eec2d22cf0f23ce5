/*
 * Converts UpdateTransaction to and from a JSON object with optional "transaction" and "errors"
 * keys, passing each value to an adapter fetched from Moshi at construction. fromJson marks each
 * key it meets in a bit mask. It then either calls the primary constructor or calls the Kotlin
 * defaults constructor, which it finds by reflection once and keeps in constructorRef. toJson
 * names both properties in a fixed order, transaction first.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UpdateTransactionJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateTransaction>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("transaction", "errors")

  private val nullableTransactionAdapter: JsonAdapter<Transaction?> =
      moshi.adapter(Transaction::class.java, emptySet(), "transaction")

  private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
          emptySet(), "errors")

  /**
   * Capacity 39 matches "GeneratedJsonAdapter(UpdateTransaction)" exactly: 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("UpdateTransaction").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdateTransaction {
    var transaction: Transaction? = null
    var errors: List<NetworkError>? = null
    // Starts with every bit set; bit 0 is cleared when "transaction" is read and bit 1 when
    // "errors" is read, so a key given as JSON null still counts as present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          transaction = nullableTransactionAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties were present, so the primary constructor can be used directly
    return if (mask0 == 0xfffffffc.toInt()) {
      UpdateTransaction(
          transaction = transaction,
          errors = errors
      )
    } else {
      // Reached when a key is absent: e.g. reading only "errors" leaves mask0 = 0xfffffffd, and
      // the still-set bit 0 tells the defaults constructor to use the declared default for
      // transaction.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<UpdateTransaction> = this.constructorRef ?:
       UpdateTransaction::class.java.getDeclaredConstructor(Transaction::class.java,
           List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
         this.constructorRef = it
       }
      localConstructor.newInstance(
          transaction,
          errors,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UpdateTransaction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transaction")
    nullableTransactionAdapter.toJson(writer, value_.transaction)
    writer.name("errors")
    nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<UpdateTransaction>? = null
}
