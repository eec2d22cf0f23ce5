/*
 * Reads and writes PasscodePayload.PriteLor as a JSON object with the keys priteLor and errors,
 * handing each value to a nullable adapter obtained from the Moshi instance given to the
 * constructor. fromJson walks the object's names and stores each recognised value in a local. For
 * each one it clears a bit in mask, and it skips every other name. When both keys appeared it
 * calls the primary constructor. Otherwise it calls the Kotlin default-argument constructor, found
 * by reflection and cached in constructorRef, so absent keys take the class's declared defaults.
 * toJson writes both keys in a fixed order.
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

class PasscodePayload_PriteLorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PasscodePayload.PriteLor>() {
  /**
   * Index order here is what selectName returns, so the when branches below must match it: 0 is
   * priteLor, 1 is errors.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("priteLor", "errors")

  /**
   * Built once per adapter instance, so a JSON null for priteLor comes back as null instead of
   * failing; the last argument is the property name Moshi reports in its error messages.
   */
  private val nullableRootAdapter: JsonAdapter<PasscodePayload.PriteLor.Root?> =
      moshi.adapter(PasscodePayload.PriteLor.Root::class.java, emptySet(), "priteLor")

  private val nullableListOfUserErrorAdapter: JsonAdapter<List<UserError>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, UserError::class.java), emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<PasscodePayload.PriteLor>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PasscodePayload.PriteLor)"

  override fun fromJson(reader: JsonReader): PasscodePayload.PriteLor {
      reader.beginObject()
      var priteLor: PasscodePayload.PriteLor.Root? = null
      var errors: List<UserError>? = null

      // Each bit starts set and is cleared when its field is present; bit 0 is priteLor, bit
      // 1 is errors.
      var mask = -1
      while (reader.hasNext()) {
          // selectName does not consume a name it fails to match, which is why the -1 branch must
          // call skipName before skipValue.
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  // An explicit JSON null still clears the bit, so {"priteLor": null} passes null
                  // to the constructor rather than taking the class default; a repeated key
                  // overwrites the earlier value.
                  priteLor = nullableRootAdapter.fromJson(reader)
                  mask = mask and (1 shl 0).inv()
              }
              1 -> {
                  errors = nullableListOfUserErrorAdapter.fromJson(reader)
                  mask = mask and (1 shl 1).inv()
              }
          }
      }

      reader.endObject()

      // Both properties were read, so the primary constructor can be called directly
      if (mask == -4) {
          @Suppress("UNCHECKED_CAST")
          return PasscodePayload.PriteLor(
              priteLor = priteLor,
              errors = errors,
          )
      }

      // Reached when a key was absent, e.g. {"errors": []} leaves mask as -1 with bit 1 cleared,
      // which is -3, so the still-set bit 0 tells the synthetic constructor to use priteLor's
      // default while errors keeps the parsed list; the trailing null fills the
      // DefaultConstructorMarker slot.
      return (this.constructorRef ?:
          PasscodePayload.PriteLor::class.java.getDeclaredConstructor(
              PasscodePayload.PriteLor.Root::class.java,
              MutableList::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }).newInstance(
          priteLor,
          errors,
          mask,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value: PasscodePayload.PriteLor?) {
      if (value == null) {
          // Null is rejected here rather than written; wrapping the adapter with nullSafe()
          // handles null before this method is reached.
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // Both names are written even when a value is null; the nullable adapter emits JSON null,
      // and the writer's serializeNulls setting decides whether such a pair stays in the output.
      writer.name("priteLor")
      nullableRootAdapter.toJson(writer, value.priteLor)
      writer.name("errors")
      nullableListOfUserErrorAdapter.toJson(writer, value.errors)
      writer.endObject()
  }
}
