/*
 * Converts JSON objects that may hold a "closeAdultAccount" member to and from
 * OffboardingPayload.CloseAdultAccountRoot, passing the nested value to the adapter Moshi provides
 * for CloseAdultAccount. fromJson records in a bit mask whether the key appeared. If it did, the
 * public constructor is used directly. If not, a cached reflective handle to Kotlin's
 * default-argument constructor lets the class supply its default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.OffboardingPayload.CloseAdultAccountRoot
import eu.ralnovik.android.data.models.OffboardingPayload.CloseAdultAccountRoot.CloseAdultAccount
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class OffboardingPayload_CloseAdultAccountRootJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CloseAdultAccountRoot>() {
  private val options: JsonReader.Options = JsonReader.Options.of("closeAdultAccount")

  /**
   * Nullable adapter, so a JSON null under "closeAdultAccount" decodes to null instead of failing.
   */
  private val nullableCloseAdultAccountAdapter: JsonAdapter<CloseAdultAccount?> = moshi.adapter(CloseAdultAccount::class.java,
      emptySet(), "closeAdultAccount")

  override fun toString(): String =
      buildString(62) {
          append("GeneratedJsonAdapter(").append("OffboardingPayload.CloseAdultAccountRoot")
          append(')') } 

  /**
   * Looked up on the first decode that lacks the key, then reused; volatile so a reference set by
   * one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<CloseAdultAccountRoot>? = null

  override fun fromJson(reader: JsonReader): CloseAdultAccountRoot {
      var closeAdultAccount: CloseAdultAccount? = null
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            closeAdultAccount = nullableCloseAdultAccountAdapter.fromJson(reader)
            // Clearing bit 0 marks the parameter as supplied, so an explicit null is passed
            // through instead of being replaced by the default.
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
      // Example: {"closeAdultAccount":null} gives mask0 0xfffffffe and builds the root with null;
      // {} keeps -1 and uses the reflective path.
      if (mask0 == 0xfffffffe.toInt()) {
        // All parameters, use a constructor that allows skipping defaulting/null-checks
        return CloseAdultAccountRoot(
            closeAdultAccount = closeAdultAccount
        )
      }
      val localConstructor: Constructor<CloseAdultAccountRoot> = this.constructorRef ?:
          CloseAdultAccountRoot::class.java.getDeclaredConstructor(CloseAdultAccount::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // The trailing null fills the marker parameter, and the set bits in mask0 tell the
      // constructor which arguments to default.
      return localConstructor.newInstance(
          closeAdultAccount,
          mask0,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value_: CloseAdultAccountRoot?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
                  )
      }
      writer.beginObject()
      writer.name("closeAdultAccount")
      nullableCloseAdultAccountAdapter.toJson(writer, value_.closeAdultAccount)
      writer.endObject()
  }
}
