/*
 * Converts SetParent to and from a JSON object with two optional keys. parentSet is a nullable
 * Boolean and errors is a list of NetworkError. fromJson clears bit 0 or bit 1 of mask0 for each
 * key it reads. If both keys were read, it calls the normal constructor. Otherwise the reflective
 * defaults constructor fills in the missing ones. toJson always writes both keys in the same
 * order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * ADAPTER KOJI KORISTI MOSHI TUMAÈ ZA JSON SERIJALIZACIJU
 * NAPRAVALJENA KAKO BI BILA KOMPATIBILNA SA [Moshi]TUMAĈEM.
 */
@Suppress("DEPRECATION", "unused")
class SetParentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetParent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("parentSet",
      "errors")

  /**
   * The boxed Boolean type gives a nullable adapter, so a JSON null is accepted for parentSet but
   * not for errors.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "parentSet")

  private val listOfNetworkErrorAdapter:
      JsonAdapter<List<NetworkError>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
      emptySet(), "errors")

  /**
   * Capacity 31 is the length of GeneratedJsonAdapter(SetParent): 21 + 9 + 1.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("SetParent").append(')')
  }

  override fun fromJson(reader: JsonReader): SetParent {
    var parentSet: Boolean? = null
    var errors: List<NetworkError>? = null
    reader.beginObject()
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null still clears bit 0. Either way parentSet ends up null, because its
          // default is null too.
          parentSet = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // A null list throws here. Clearing bit 1 means errors was supplied.
          errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
              "errors", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means bits 0 and 1 are both cleared. For example, {"parentSet":true} leaves mask0 at -1
    // and ~1 = -2, so it takes the else branch, where errors becomes emptyList().
    return if (mask0 == -4) {
      SetParent(
          parentSet = parentSet,
          errors = errors as List<NetworkError>
      )
    } else {
      // The parameter types must match the defaults constructor exactly: Boolean, List, the int
      // mask, then the marker, which is passed as null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SetParent> =
          this.constructorRef ?:
              SetParent::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it; it }
      localConstructor.newInstance(
          parentSet,
          errors,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SetParent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Key order is fixed: parentSet first, then errors.
    writer.name("parentSet")
    nullableBooleanAdapter.toJson(writer, value_.parentSet)
    writer.name("errors")
    listOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  /**
   * The constructor is cached after the first fallback. Volatile makes that write visible across
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<SetParent>? = null
}
