/*
 * Reads and writes PasscodePayload.ChangePasscode.Root, a JSON object with the single key errors,
 * whose list is handled by Moshi's adapter for List<UserError>. A one-bit mask records whether the
 * key appeared. That mask picks between the plain constructor and a cached constructor that takes
 * the mask and applies defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.shared.UserError
import java.lang.reflect.Constructor

class PasscodePayload_ChangePasscode_RootJsonAdapter(moshi: Moshi) :
  JsonAdapter<PasscodePayload.ChangePasscode.Root>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val nullableListOfUserErrorAdapter: JsonAdapter<List<UserError>?> =
    moshi.adapter(Types.newParameterizedType(List::class.java, UserError::class.java), emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<PasscodePayload.ChangePasscode.Root>? = null

  override fun toString(): String {
    return buildString(57) { append("GeneratedJsonAdapter(PasscodePayload.ChangePasscode.Root)") }
  }

  override fun fromJson(reader: JsonReader): PasscodePayload.ChangePasscode.Root {
    var i = 0
    reader.beginObject()
    var errors: List<UserError>? = null
    // A value of -1 means nothing has been read yet. Reading errors, even as an explicit JSON
    // null, clears bit 0 and gives -2, so an explicit null bypasses the default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          errors = nullableListOfUserErrorAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
      }
    }
    reader.endObject()

    // The field was present, so no defaults are needed
    if (mask0 == -2) i = 0x0001
    return if (i != 0) {
      PasscodePayload.ChangePasscode.Root(
        errors = errors,
      )
    } else {
      // An empty object leaves mask0 at -1, so errors takes its default through this path. The
      // constructor is fetched once and kept in constructorRef.
      val localConstructor: Constructor<PasscodePayload.ChangePasscode.Root> = this.constructorRef ?: PasscodePayload.ChangePasscode.Root::class.java.getDeclaredConstructor(
        List::class.java,
        Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER,
      ).also { this.constructorRef = it }
      localConstructor.newInstance(
        errors,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PasscodePayload.ChangePasscode.Root?) {
    // A null value throws here instead of being written as JSON null.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("errors")
    this.nullableListOfUserErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
