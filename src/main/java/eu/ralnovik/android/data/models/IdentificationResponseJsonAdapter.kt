/*
 * Converts IdentificationResponse to and from JSON with Moshi, passing each field to an adapter
 * for its nullable type. fromJson records in a bit mask which keys appeared. If both did, it calls
 * the constructor directly. Otherwise it calls the defaults constructor by reflection, so absent
 * keys take their declared defaults. That constructor is looked up once and cached in a volatile
 * field, and toJson writes the keys errors then user.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class IdentificationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<IdentificationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors", "user")

  private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(),
      "errors")

  private val nullableMeAdapter: JsonAdapter<Me?> = moshi.adapter(Me::class.java, emptySet(),
      "user")

  /**
   * Cached constructor, volatile so that a lookup made on one thread is seen by others; a race
   * between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<IdentificationResponse>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("IdentificationResponse").append(')') }

  public override fun fromJson(reader: JsonReader): IdentificationResponse {
    var errors: List<NetworkError>? = null
    var user: Me? = null
    // A bit is cleared for each property read from the JSON
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unknown name, skip it.
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
          // Clearing bit 0 marks errors as read; an explicit JSON null still counts as read and
          // yields null.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          user = nullableMeAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // Example: with both keys present, -1 with bits 0 and 1 cleared is 0xfffffffc. With only user
    // present the mask is 0xfffffffd, and the bit 0 still set tells the defaults constructor to
    // use the default for errors.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return IdentificationResponse(
          errors = errors,
          user = user
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<IdentificationResponse> =
          this.constructorRef ?: IdentificationResponse::class.java.getDeclaredConstructor(
          List::class.java, Me::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Arguments follow the parameter list, then the mask, then null for the marker parameter.
      return localConstructor.newInstance(
          errors,
          user,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: IdentificationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.name("user")
    nullableMeAdapter.toJson(writer, value_.user)
    writer.endObject()
  }
}
