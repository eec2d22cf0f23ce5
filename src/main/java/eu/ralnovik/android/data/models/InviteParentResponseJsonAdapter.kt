/*
 * Reads and writes InviteParentResponse as a JSON object with a single errors field, delegating
 * the NetworkError list to a nested Moshi adapter. fromJson walks the object keys and skips
 * unknown ones. A bit mask records which defaulted parameters were supplied. When errors was read,
 * the constructor is called directly. Otherwise the defaults-filling constructor is found by
 * reflection, cached, and called with the mask. toJson always writes the errors field.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class InviteParentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InviteParentResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(),
      "errors")

  /**
   * Volatile makes a cached constructor visible to other threads; a race only repeats the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<InviteParentResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("InviteParentResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): InviteParentResponse {
    var errors: List<NetworkError>? = null
    // A set bit means that parameter still needs its default, so -1 means none was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for errors throws here instead of falling back to the empty
          // default.
          errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
              "errors", reader)
          // Clearing bit 0 turns -1 into 0xfffffffe, which is the value the direct-constructor
          // check below tests for.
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
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return InviteParentResponse(
          errors = errors as List<NetworkError>
      )
    }
    // Reached only when errors was missing, so the mask stays -1 and tells this constructor to use
    // the empty-list default.
    val localConstructor: Constructor<InviteParentResponse> = this.constructorRef ?:
        InviteParentResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
    val result = localConstructor.newInstance(
        errors,
        mask0,
        /* DefaultConstructorMarker */ null
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: InviteParentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    listOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
