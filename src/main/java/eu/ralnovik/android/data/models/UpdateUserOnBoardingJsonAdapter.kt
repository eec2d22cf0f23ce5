/*
 * Serializes UpdateUserOnBoarding with the same two-key scheme as the UpdateUser adapter, but
 * sends the "user" value through an UpdateProfileOnBoarding adapter. Both delegate adapters are
 * fetched from Moshi once, at construction, and reused on every call. How the object is built
 * depends on which keys were seen: if both were seen, the constructor is called directly;
 * otherwise the cached defaults constructor is called by reflection.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateUserOnBoardingJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUserOnBoarding>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("user", "referrerCode")

  private val nullableUpdateProfileOnBoardingAdapter: JsonAdapter<UpdateProfileOnBoarding?> =
      moshi.adapter(UpdateProfileOnBoarding::class.java, emptySet(), "user")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "referrerCode")

  /**
   * 42 is the exact length of the resulting text: 21 characters of prefix, 20 of class name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("UpdateUserOnBoarding").append(')') }

  override fun fromJson(reader: JsonReader): UpdateUserOnBoarding {
    var user: UpdateProfileOnBoarding? = null
    var referrerCode: String? = null
    // Bit 0 tracks "user" and bit 1 tracks "referrerCode"; reading both leaves ~3, which equals
    // 0xfffffffc.toInt() in the check below.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          user = nullableUpdateProfileOnBoardingAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          referrerCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // The name must be skipped before its value so the reader moves past the whole unknown
          // entry.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties were present, so the primary constructor can be used directly
    return if (mask0 == 0xfffffffc.toInt()) {
      UpdateUserOnBoarding(
        user = user,
          referrerCode = referrerCode
      )
    } else {
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<UpdateUserOnBoarding> = this.constructorRef ?:
       UpdateUserOnBoarding::class.java.getDeclaredConstructor(UpdateProfileOnBoarding::class.java,
           String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
         // Concurrent first calls may each do the lookup and write here; each write stores a
         // constructor with the same signature.
         this.constructorRef = it
       }
      localConstructor.newInstance(
        user,
          referrerCode,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UpdateUserOnBoarding?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    nullableUpdateProfileOnBoardingAdapter.toJson(writer, value_.user)
    writer.name("referrerCode")
    nullableStringAdapter.toJson(writer, value_.referrerCode)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<UpdateUserOnBoarding>? = null
}
