/*
 * Reads and writes CloseVaultResponse as a JSON object with the single key "closeVault", whose
 * value is handed to Moshi's adapter for VaultResponse. fromJson skips unknown keys and clears a
 * bit in a mask when the key is read. It then calls the ordinary constructor if the key was
 * present, or else a reflective constructor that takes the mask and fills in the declared default.
 * toJson writes the key through the same VaultResponse adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class CloseVaultResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CloseVaultResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("closeVault")

  private val nullableVaultResponseAdapter: JsonAdapter<VaultResponse?> =
      moshi.adapter(VaultResponse::class.java, emptySet(), "closeVault")

  @Volatile
  private var constructorRef: Constructor<CloseVaultResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CloseVaultResponse").append(')') }

  override fun fromJson(reader: JsonReader): CloseVaultResponse {
    var closeVault: VaultResponse? = null
    // A set bit marks a property that was not read and takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          closeVault = nullableVaultResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, so it matches only when "closeVault" was read, even as
    // JSON null; for {} the mask stays -1 and the reflective branch lets closeVault take its
    // declared default.
    return if (mask0 == 0xfffffffe.toInt()) {
      CloseVaultResponse(
        closeVault = closeVault
      )
    } else {
      // The constructor is looked up once and cached in constructorRef; @Volatile lets other
      // threads see the cached value, and a race only repeats the lookup.
      val localConstructor: Constructor<CloseVaultResponse> = this.constructorRef ?:
          CloseVaultResponse::class.java.getDeclaredConstructor(VaultResponse::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults; the trailing null
      // fills the marker parameter.
      localConstructor.newInstance(
          closeVault,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CloseVaultResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("closeVault")
    nullableVaultResponseAdapter.toJson(writer, value_.closeVault)
    writer.endObject()
  }
}
