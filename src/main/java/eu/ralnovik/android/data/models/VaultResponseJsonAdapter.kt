/*
 * Converts VaultResponse to and from a JSON object with the keys "vault" and "errors", passing
 * each value to a nested adapter taken from the Moshi instance. fromJson records in a bitmask
 * which keys it saw. If it saw both, it calls the plain constructor; otherwise it calls the
 * constructor that applies defaults, which it looks up once and then caches. toJson always writes
 * both keys in the same order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class `VaultResponseJsonAdapter`(moshi: Moshi) : JsonAdapter<VaultResponse>() {
  /**
   * selectName returns the position in this list, so 0 means "vault" and 1 means "errors".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vault", "errors")

  private val nullableVaultAdapter: JsonAdapter<Vault?> = moshi.adapter(Vault::class.java,
      emptySet(), "vault")

  private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      NetworkError::class.java), emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<VaultResponse>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("VaultResponse").append(')') }

  public override fun fromJson(reader: JsonReader): VaultResponse {
    var vault: Vault? = null
    var errors: List<NetworkError>? = null
    // Starts with every bit set, and each key read clears its own bit ("vault" is bit 0, "errors"
    // is bit 1), so a bit still set marks a field that should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          vault = nullableVaultAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // An explicit JSON null for errors is rejected here, so once bit 1 is cleared the cast
          // to a non-null list below cannot meet null.
          errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
              "errors", reader)
          mask0 = mask0 and 0x2.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // With both bits cleared the mask is 0xfffffffc; a body holding only "vault" leaves 0xfffffffe
    // and takes the defaults path for errors.
    if (mask0 == 0xfffffffc.toInt()) {
      return VaultResponse(
        vault = vault,
        errors = errors as List<NetworkError>
      )
    } else {
      // Not every field was read: fall back to the synthetic constructor that applies defaults
      val localConstructor: Constructor<VaultResponse> = this.constructorRef ?:
          VaultResponse::class.java.getDeclaredConstructor(Vault::class.java, MutableList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          vault,
          errors,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: VaultResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vault")
    nullableVaultAdapter.toJson(writer, value_.vault)
    writer.name("errors")
    listOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
