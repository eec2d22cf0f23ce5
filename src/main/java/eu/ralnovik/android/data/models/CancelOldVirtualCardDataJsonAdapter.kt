/*
 * Reads and writes CancelOldVirtualCardData JSON, delegating the errors list to a Moshi adapter
 * for List<NetworkError>. Unknown keys are skipped. A one-bit mask records whether errors
 * appeared, so the matching constructor can be chosen.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CancelOldVirtualCardDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CancelOldVirtualCardData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  /**
   * Built from a parameterized List type so that each element is decoded as a NetworkError.
   */
  private val nullableListOfNetworkErrorAdapter:
      JsonAdapter<List<NetworkError>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      NetworkError::class.java), emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<CancelOldVirtualCardData>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CancelOldVirtualCardData").append(')')
  }

  override fun fromJson(reader: JsonReader): CancelOldVirtualCardData {
    var errors: List<NetworkError>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted here and still counts as present, clearing bit 0.
          errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means errors was read. If the key was missing, the mask stays -1 and the defaults
    // constructor supplies the null default.
    return if (mask0 == 0xfffffffe.toInt()) {
      CancelOldVirtualCardData(
          errors = errors
      )
    } else {
      val localConstructor: Constructor<CancelOldVirtualCardData> = this.constructorRef ?:
          CancelOldVirtualCardData::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          errors,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CancelOldVirtualCardData?) {
    // Null input throws; wrap the adapter with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    // The key is always written, and a null list is handed to the nested adapter as is.
    nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
