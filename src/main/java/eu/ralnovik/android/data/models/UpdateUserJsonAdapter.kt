/*
 * Maps UpdateUser to and from a JSON object with optional "user" and "referrerCode" keys, and
 * skips unknown keys. Each key that is present clears one bit of mask0. The final mask decides
 * between the primary constructor, used when both keys appeared, and a reflective call to the
 * defaults constructor. That constructor is cached in the volatile constructorRef after the first
 * lookup.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateUserJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUser>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("user", "referrerCode")

  private val nullableUpdateProfileAdapter: JsonAdapter<UpdateProfile?> =
      moshi.adapter(UpdateProfile::class.java, emptySet(), "user")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "referrerCode")

  /**
   * Capacity 32 is the exact length of "GeneratedJsonAdapter(UpdateUser)": 21 + 10 + 1 characters.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("UpdateUser").append(')') }

  override fun fromJson(reader: JsonReader): UpdateUser {
    var user: UpdateProfile? = null
    var referrerCode: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          user = nullableUpdateProfileAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          referrerCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties were present, so the primary constructor can be used directly
    return if (mask0 == 0xfffffffc.toInt()) {
      UpdateUser(
        user = user,
          referrerCode = referrerCode
      )
    } else {
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<UpdateUser> = this.constructorRef ?:
       UpdateUser::class.java.getDeclaredConstructor(UpdateProfile::class.java,
           String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
         this.constructorRef = it
       }
      // The trailing null fills the DefaultConstructorMarker slot; with only "user" read, mask0 is
      // 0xfffffffe, so the still-set bit 1 makes referrerCode receive its declared default.
      localConstructor.newInstance(
        user,
          referrerCode,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UpdateUser?) {
    // Null input is rejected rather than written; callers wanting JSON null must wrap the adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    nullableUpdateProfileAdapter.toJson(writer, value_.user)
    writer.name("referrerCode")
    nullableStringAdapter.toJson(writer, value_.referrerCode)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<UpdateUser>? = null
}
