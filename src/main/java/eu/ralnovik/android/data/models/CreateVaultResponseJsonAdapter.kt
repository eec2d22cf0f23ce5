/*
 * Reads and writes CreateVaultResponse as a JSON object with a single createVault key, and hands
 * the nested value to Moshi's VaultResponse adapter. fromJson records in a bit mask whether that
 * key appeared. If it did, fromJson calls the primary constructor directly. If it did not,
 * fromJson calls the Kotlin default-arguments constructor through a cached reflective reference,
 * so the declared default applies. toJson rejects a null root value.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [CreateVaultResponse].
 */
class CreateVaultResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateVaultResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("createVault")

  private val nullableVaultResponseAdapter: JsonAdapter<VaultResponse?> =
      moshi.adapter(VaultResponse::class.java, emptySet(), "createVault")

  /**
   * Caches the reflected default-arguments constructor. If two threads race here, both only repeat
   * the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CreateVaultResponse>? = null

  override fun fromJson(reader: JsonReader): CreateVaultResponse {
    // While bit 0 is set, createVault still needs its default. Reading the key clears that bit and
    // leaves -2.
    var mask0 = -1
    var createVault: VaultResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other key, whose value is
      // skipped. A repeated createVault key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          createVault = nullableVaultResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    // Every property was read, so no defaults need to be applied
    if (mask0 == -2) {
      return CreateVaultResponse(createVault)
    }
    val localConstructorRef = constructorRef
    return if (localConstructorRef == null) {
      val constructor = CreateVaultResponse::class.java.getDeclaredConstructor(VaultResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(createVault, mask0, null)
    } else {
      localConstructorRef.newInstance(createVault, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateVaultResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createVault")
    nullableVaultResponseAdapter.toJson(writer, value_.createVault)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreateVaultResponse)"
}
