/*
 * Converts AtmListResponse to and from a JSON object with a single optional key, atms. Each list
 * element goes through the Atm adapter that Moshi resolves for the List type. fromJson tracks with
 * mask0 whether the key appeared and picks the direct or the reflective defaults constructor on
 * that basis. toJson always writes the key, even when the list is null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AtmListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AtmListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("atms")

  /**
   * A parameterized List type is needed so that Moshi picks an adapter which decodes each element
   * as an Atm.
   */
  private val nullableListOfAtmAdapter: JsonAdapter<List<Atm>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Atm::class.java), emptySet(), "atms")

  @Volatile
  private var constructorRef: Constructor<AtmListResponse>? = null

  public override fun toString(): String = StringBuilder(37).apply {
      append("GeneratedJsonAdapter(").append("AtmListResponse").append(')')
      }.toString()

  public override fun fromJson(reader: JsonReader): AtmListResponse {
    var atms: List<Atm>? = null
    // Only bit 0x1 is used. It stays set when atms is missing, which leaves mask0 at -1, and it is
    // cleared to 0xFFFFFFFE when the key appears.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          atms = nullableListOfAtmAdapter.fromJson(reader)
          mask0 = mask0 and (0x1U.inv().toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This branch is taken whenever the key is present, even if its value is null, so atms is
    // passed through as read.
    if (mask0 == 0xFFFFFFFE.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AtmListResponse(
          atms = atms)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AtmListResponse> = this.constructorRef ?:
          AtmListResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Reached only when atms was absent; the set bit makes the constructor use the declared
      // default in place of the null argument.
      return localConstructor.newInstance(
          atms,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AtmListResponse?): Unit {
    if (value_ === null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("atms")
    nullableListOfAtmAdapter.toJson(writer, value_.atms)
    writer.endObject()
  }
}
