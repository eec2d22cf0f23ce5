/*
 * Converts GetBankStatementResponse to and from JSON with Moshi. fromJson matches names through
 * options, hands each value to its field adapter and skips unknown names; toJson writes both
 * fields in order. bankStatement is required. A missing errors field is left to the class's
 * default through the synthetic default-argument constructor, which is found by reflection once
 * and cached.
 */
package eu.ralnovik.android.bankstatement

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.NetworkError
import java.lang.reflect.Constructor

class GetBankStatementResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetBankStatementResponse>() {
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetBankStatementResponse").append(')') }

  private val options: JsonReader.Options =
      JsonReader.Options.of("bankStatement", "errors")

  private val bankStatementAdapter: JsonAdapter<GetBankStatementData> =
      moshi.adapter(GetBankStatementData::class.java, emptySet(), "bankStatement")

  private val errorsAdapter: JsonAdapter<List<NetworkError>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NetworkError::class.java), emptySet(), "errors")

  /**
   * Volatile, so a constructor stored by one thread is seen by others. Concurrent first calls may
   * each look it up, which only repeats the same lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<GetBankStatementResponse>? = null

  public override fun fromJson(reader: JsonReader): GetBankStatementResponse {
    var bankStatement: GetBankStatementData? = null
    var errors: List<NetworkError>? = null
    // With all bits set, every defaulted parameter still takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, while an absent key is caught later by
        // missingProperty.
        0 -> bankStatement = bankStatementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankStatement",
            "bankStatement", reader)
        1 -> {
          errors = errorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors", "errors",
              reader)
          // Bit 1 cleared: errors was present.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask matches only when errors was read, and then the primary constructor is called
    // directly. For {"bankStatement":{...}} alone, the mask stays -1 and the reflective path
    // applies the default for errors.
    if (mask0 == 0xfffffffd.toInt()) {
      return GetBankStatementResponse(
          bankStatement = bankStatement ?: throw Util.missingProperty("bankStatement", "bankStatement",
              reader),
          errors = errors as List<NetworkError>
      )
    } else {
      // Missing properties fall back to the defaults of the synthetic constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetBankStatementResponse> = this.cachedConstructor
          ?: GetBankStatementResponse::class.java.getDeclaredConstructor(GetBankStatementData::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.cachedConstructor = it }
      // The trailing null fills the default-constructor marker slot.
      return localConstructor.newInstance(
          bankStatement ?: throw Util.missingProperty("bankStatement", "bankStatement", reader),
          errors,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetBankStatementResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bankStatement")
    bankStatementAdapter.toJson(writer, value_.bankStatement)
    writer.name("errors")
    errorsAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
