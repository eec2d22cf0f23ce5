/*
 * Converts ConfirmPhoneNumberResponse to and from a JSON object with the keys confirmPhoneNumber
 * and errors, and passes each value to a nested Moshi adapter. fromJson records in a bit mask
 * which keys it saw. It then builds the object through the plain constructor, or, when a key was
 * absent, through a reflected defaults constructor cached in constructorRef. toJson writes both
 * keys every time, in that order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfirmPhoneNumberResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfirmPhoneNumberResponse>() {
  /**
   * The order of these keys fixes what selectName returns: 0 for confirmPhoneNumber, 1 for errors
   * and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("confirmPhoneNumber", "errors")

  private val nullableConfirmPhoneNumberAdapter: JsonAdapter<ConfirmPhoneNumber?> =
      moshi.adapter(ConfirmPhoneNumber::class.java, emptySet(), "confirmPhoneNumber")

  private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<ConfirmPhoneNumberResponse>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ConfirmPhoneNumberResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): ConfirmPhoneNumberResponse {
    var confirmPhoneNumber: ConfirmPhoneNumber? = null
    var errors: List<NetworkError>? = null
    // Bit 0 marks confirmPhoneNumber and bit 1 marks errors. All bits start set and each key read
    // clears its bit, so a bit still set means that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          confirmPhoneNumber = nullableConfirmPhoneNumberAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // A JSON null for errors is rejected here, while a missing errors key is left to the
          // constructor's default.
          errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
              "errors", reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, meaning both keys were present. If only
    // confirmPhoneNumber appears, the mask is -2 and the else branch runs.
    if (mask0 == -4) {
      return ConfirmPhoneNumberResponse(
        confirmPhoneNumber = confirmPhoneNumber,
        errors = errors as List<NetworkError>
      )
    } else {
      val localConstructor = this.constructorRef
          ?: ConfirmPhoneNumberResponse::class.java.getDeclaredConstructor(ConfirmPhoneNumber::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also {
              this.constructorRef = it
          }
      // The mask tells this constructor which parameters to replace with defaults, and the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          confirmPhoneNumber, // confirmPhoneNumber: ConfirmPhoneNumber?
          errors, // errors: List<NetworkError>
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConfirmPhoneNumberResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("confirmPhoneNumber")
    nullableConfirmPhoneNumberAdapter.toJson(writer, value_.confirmPhoneNumber)
    writer.name("errors")
    listOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
