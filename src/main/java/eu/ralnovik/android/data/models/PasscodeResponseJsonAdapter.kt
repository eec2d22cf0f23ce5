/*
 * Converts PasscodeResponse to and from a JSON object with passcodeSet and errors. passcodeSet
 * goes through a nullable Boolean adapter. errors uses a non-null list adapter, and an explicit
 * JSON null there raises a JsonDataException. A missing key leaves its mask bit set, so the
 * reflective default-argument constructor substitutes the data class defaults: null for
 * passcodeSet and an empty list for errors.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PasscodeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PasscodeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("passcodeSet", "errors")

  /**
   * javaObjectType selects java.lang.Boolean so null can be represented, and the same boxed type
   * is required for the constructor lookup below to match.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "passcodeSet")

  private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, NetworkError::class.java), emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<PasscodeResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PasscodeResponse)"

  override fun fromJson(reader: JsonReader): PasscodeResponse {
      reader.beginObject()
      var passcodeSet: Boolean? = null
      var errors: List<NetworkError>? = null

      var mask = -1
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  passcodeSet = nullableBooleanAdapter.fromJson(reader)
                  mask = mask and (1 shl 0).inv()
              }
              1 -> {
                  // The list adapter returns null for a JSON null; Util.unexpectedNull builds an
                  // exception naming the errors property and the reader path, and it is thrown
                  // rather than letting null reach a non-null property.
                  errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
                      "errors", reader) as JsonDataException
                  mask = mask and (1 shl 1).inv()
              }
          }
      }

      reader.endObject()

      // Both properties were read, so the primary constructor can be called directly
      if (mask == -4) {
          // The cast only narrows the nullable local: mask -4 guarantees errors was assigned, and
          // the check above guarantees it was not null.
          @Suppress("UNCHECKED_CAST")
          return PasscodeResponse(
              passcodeSet = passcodeSet,
              errors = errors as List<NetworkError>,
          )
      }

      // For {"passcodeSet": true} mask is -2, so bit 1 stays set and the constructor replaces the
      // null errors argument with emptyList().
      return (this.constructorRef ?:
          PasscodeResponse::class.java.getDeclaredConstructor(
              Boolean::class.javaObjectType,
              MutableList::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }).newInstance(
          passcodeSet,
          errors,
          mask,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value: PasscodeResponse?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("passcodeSet")
      nullableBooleanAdapter.toJson(writer, value.passcodeSet)
      writer.name("errors")
      // errors is never null on a PasscodeResponse, so this always writes an array, possibly
      // empty.
      listOfNetworkErrorAdapter.toJson(writer, value.errors)
      writer.endObject()
  }
}
