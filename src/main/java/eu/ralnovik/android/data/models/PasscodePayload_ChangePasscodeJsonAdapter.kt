/*
 * Reads and writes PasscodePayload.ChangePasscode as a JSON object with the keys changePasscode
 * and errors, handing each value to the Moshi adapter for its type. fromJson records which keys
 * appeared in a bitmask. When both keys appeared it calls the plain constructor. Otherwise it
 * calls a cached, reflectively found constructor that takes the mask, so missing properties get
 * their defaults.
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

class PasscodePayload_ChangePasscodeJsonAdapter(moshi: Moshi) :
  JsonAdapter<PasscodePayload.ChangePasscode>() {
  /**
   * The order matters: selectName returns 0 for changePasscode and 1 for errors, which matches the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("changePasscode", "errors")

  private val nullableRootAdapter: JsonAdapter<PasscodePayload.ChangePasscode.Root?> =
    moshi.adapter(PasscodePayload.ChangePasscode.Root::class.java, emptySet(), "changePasscode")

  private val nullableListOfUserErrorAdapter: JsonAdapter<List<UserError>?> =
    moshi.adapter(Types.newParameterizedType(List::class.java, UserError::class.java), emptySet(), "errors")

  /**
   * The constructor is looked up once and then reused, and a race between threads only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PasscodePayload.ChangePasscode>? = null

  override fun toString(): String {
    return buildString(52) { append("GeneratedJsonAdapter(PasscodePayload.ChangePasscode)") }
  }

  override fun fromJson(reader: JsonReader): PasscodePayload.ChangePasscode {
    var i = 0
    reader.beginObject()
    var root: PasscodePayload.ChangePasscode.Root? = null
    var errors: List<UserError>? = null
    // The mask starts with all bits set, and reading each key clears its bit. Reading
    // changePasscode alone gives -2, errors alone gives -3, and both give -4. A repeated key
    // overwrites the value but leaves the mask unchanged.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          root = nullableRootAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }

        1 -> {
          errors = nullableListOfUserErrorAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
      }
    }
    reader.endObject()

    // Both fields were present, so no defaults are needed
    if (mask0 == -4) i = 0x0001
    return if (i != 0) {
      PasscodePayload.ChangePasscode(
        changePasscode = root,
        errors = errors,
      )
    } else {
      // Bits still set in mask0 mark the parameters left to their defaults, and the trailing null
      // fills the marker parameter.
      val localConstructor: Constructor<PasscodePayload.ChangePasscode> = this.constructorRef ?: PasscodePayload.ChangePasscode::class.java.getDeclaredConstructor(
        PasscodePayload.ChangePasscode.Root::class.java,
        List::class.java,
        Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER,
      ).also { this.constructorRef = it }
      localConstructor.newInstance(
        root,
        errors,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PasscodePayload.ChangePasscode?) {
    // Both names are always written, and whether null values appear in the output depends on the
    // writer's null setting.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("changePasscode")
    this.nullableRootAdapter.toJson(writer, value_.changePasscode)
    writer.name("errors")
    this.nullableListOfUserErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
