/*
 * Converts the ValidateFamilyAccountsClosing object to and from JSON through Moshi, handling its
 * one "errors" key. fromJson matches each key against options, passes the errors value to a
 * list-of-UserError adapter and records in mask0 whether the key was seen. When the key was seen,
 * the primary constructor is called directly. Otherwise the reflective default-argument
 * constructor is used so the Kotlin default for errors applies. toJson always writes the errors
 * key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import eu.ralnovik.android.data.models.shared.UserError

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class OffboardingPayload_ValidateFamilyAccountsClosingRoot_ValidateFamilyAccountsClosingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OffboardingPayload.ValidateFamilyAccountsClosingRoot.ValidateFamilyAccountsClosing>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val nullableListOfUserErrorAdapter: JsonAdapter<List<UserError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserError::class.java), setOf(), "errors")

  @Volatile
  private var constructorRef:
      Constructor<OffboardingPayload.ValidateFamilyAccountsClosingRoot.ValidateFamilyAccountsClosing>?
      = null

  override fun toString(): String = buildString(104) {
      append("GeneratedJsonAdapter(").append("OffboardingPayload.ValidateFamilyAccountsClosingRoot.ValidateFamilyAccountsClosing").append(')')
    }

  override fun fromJson(reader: JsonReader): OffboardingPayload.ValidateFamilyAccountsClosingRoot.ValidateFamilyAccountsClosing {
    var errors: List<UserError>? = null
    // mask0 starts with all bits set, and each bit still set marks a parameter that was absent and
    // needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          errors = nullableListOfUserErrorAdapter.fromJson(reader)
          // Clears bit 0 to record that "errors" appeared, even when its value was JSON null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // This holds only when errors was read, since -1 and 0xfffffffe gives 0xfffffffe, so no
    // default is needed.
    if (mask0 == 0xfffffffe.toInt()) {
      return OffboardingPayload.ValidateFamilyAccountsClosingRoot.ValidateFamilyAccountsClosing(
          errors = errors,
      )
    }
    // The synthetic constructor takes the argument, the mask and a marker. It is looked up once
    // and cached in the volatile field, and two threads racing here only repeat the lookup.
    val localConstructor: Constructor<OffboardingPayload.ValidateFamilyAccountsClosingRoot.ValidateFamilyAccountsClosing> =
        this.constructorRef ?:
            OffboardingPayload.ValidateFamilyAccountsClosingRoot.ValidateFamilyAccountsClosing::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
            it }
    return localConstructor.newInstance(
        errors,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: OffboardingPayload.ValidateFamilyAccountsClosingRoot.ValidateFamilyAccountsClosing?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    nullableListOfUserErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
