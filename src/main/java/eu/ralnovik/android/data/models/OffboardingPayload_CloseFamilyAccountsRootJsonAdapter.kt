/*
 * Reads and writes an OffboardingPayload.CloseFamilyAccountsRoot as a JSON object with one key,
 * "closeFamilyAccounts". The nested value is handled by a Moshi adapter for CloseFamilyAccounts.
 * fromJson notes in a bit mask whether the key appeared, and that mask picks the constructor.
 * toJson always writes the key. The reflective constructor is looked up at most once per adapter
 * and cached in constructorRef.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OffboardingPayload_CloseFamilyAccountsRootJsonAdapter(moshi: Moshi) :
  JsonAdapter<OffboardingPayload.CloseFamilyAccountsRoot>() {
  /**
   * selectName returns an index into this list, so "closeFamilyAccounts" matches the case 0 branch
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("closeFamilyAccounts")

  private val nullableCloseFamilyAccountsAdapter:
      JsonAdapter<OffboardingPayload.CloseFamilyAccountsRoot.CloseFamilyAccounts?> =
      moshi.adapter(
          eu.ralnovik.android.data.models.OffboardingPayload.CloseFamilyAccountsRoot.CloseFamilyAccounts::class.java,
      emptySet(), "closeFamilyAccounts"
      )

  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(OffboardingPayload.CloseFamilyAccountsRoot)") }

  override fun fromJson(reader: JsonReader): OffboardingPayload.CloseFamilyAccountsRoot {
    var result: OffboardingPayload.CloseFamilyAccountsRoot.CloseFamilyAccounts? = null
    // All bits start set, and clearing bit 0 marks the property as read. Reading the key therefore
    // turns -1 into 0xFFFFFFFE.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options give -1. The key and its value are both skipped, so extra fields
          // do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears bit 0, so it counts as present. A repeated key
          // overwrites the earlier value.
          result = nullableCloseFamilyAccountsAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
      }
    }
    reader.endObject()
    // Every field was read: use the primary constructor, otherwise the default-arguments one
    if (mask0 == 0xFFFFFFFE.toInt()) {
      return OffboardingPayload.CloseFamilyAccountsRoot(
          closeFamilyAccounts = result
      )
    } else {
      // If the key is absent, bit 0 is still set. Kotlin's default-arguments constructor (value,
      // int mask, marker) then uses the declared default for that parameter.
      val localConstructor0 = this.constructorRef
          ?: OffboardingPayload.CloseFamilyAccountsRoot::class.java.getDeclaredConstructor(OffboardingPayload.CloseFamilyAccountsRoot.CloseFamilyAccounts::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      return localConstructor0.newInstance(
          result,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OffboardingPayload.CloseFamilyAccountsRoot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("closeFamilyAccounts")

    nullableCloseFamilyAccountsAdapter.toJson(writer, value_.closeFamilyAccounts)
    writer.endObject()
  }

  /**
   * Volatile makes a stored constructor visible to other threads. A race only means two identical
   * lookups.
   */
  @Volatile
  private var constructorRef:
      Constructor<OffboardingPayload.CloseFamilyAccountsRoot>? = null
}
