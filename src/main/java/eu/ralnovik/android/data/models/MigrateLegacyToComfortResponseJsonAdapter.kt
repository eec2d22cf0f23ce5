/*
 * Converts MigrateLegacyToComfortResponse to and from a JSON object with a single
 * migrateLegacyToComfort key, handing the nested value to an adapter obtained from Moshi. fromJson
 * records in a bit mask whether the key appeared. It then calls either the plain constructor or a
 * cached reflective constructor that fills in defaults. toJson always writes the key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MigrateLegacyToComfortResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MigrateLegacyToComfortResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("migrateLegacyToComfort")

  private val nullableMigrateLegacyToComfortResponseDataAdapter:
      JsonAdapter<MigrateLegacyToComfortResponseData?> =
      moshi.adapter(MigrateLegacyToComfortResponseData::class.java, emptySet(),
      "migrateLegacyToComfort")

  @Volatile
  private var constructorRef: Constructor<MigrateLegacyToComfortResponse>? = null

  override fun toString(): String {
    return buildString(52) {
      append("GeneratedJsonAdapter(")
      append("MigrateLegacyToComfortResponse")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): MigrateLegacyToComfortResponse {
    var migrateLegacyToComfort: MigrateLegacyToComfortResponseData? = null
    // All bits set means nothing has been read yet. Clearing bit 0 records that the key was
    // present, and a bit left set tells the synthetic constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          migrateLegacyToComfort =
              nullableMigrateLegacyToComfortResponseDataAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
      }
    }
    reader.endObject()
    // Input with the key, even when its value is null, leaves mask0 at -2 and runs the normal
    // constructor. For {} it stays -1, and the default-filling constructor is used.
    return when {
      mask0 == -2 -> MigrateLegacyToComfortResponse(
        migrateLegacyToComfort
      )
      else -> {
        val localConstructor: Constructor<MigrateLegacyToComfortResponse> =
          this.constructorRef ?: MigrateLegacyToComfortResponse::class.java.getDeclaredConstructor(
              MigrateLegacyToComfortResponseData::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        localConstructor.newInstance(
            migrateLegacyToComfort,
                   mask0,
                   null
        )
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: MigrateLegacyToComfortResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("migrateLegacyToComfort")
    nullableMigrateLegacyToComfortResponseDataAdapter.toJson(writer,
        value_.migrateLegacyToComfort)
    writer.endObject()
  }
}
