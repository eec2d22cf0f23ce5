/*
 * Converts SetOriginCampaignResponse to and from JSON, where errors is an optional list of
 * NetworkError that falls back to the data class's empty-list default. fromJson records in a
 * bitmask whether errors was read. If it was, it calls the normal constructor. If not, it calls,
 * through reflection, Kotlin's defaults constructor, which takes the values, the mask and a marker
 * argument. That constructor is looked up once and kept in constructorRef.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * ADAPTER CO UĆSLUGA MOSHI TUMAĈI JSON SERIJALIZACIJU
 * NAPRAVALJENA kako bi bila kompatibilna sa [Moshi]tumaĉem.
 */
@Suppress("DEPRECATION", "unused")
class SetOriginCampaignResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetOriginCampaignResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "errors")

  /**
   * The list type is built with Types.newParameterizedType so Moshi resolves an adapter for
   * List<NetworkError>, not for a raw List.
   */
  private val listOfNetworkErrorAdapter:
      JsonAdapter<List<NetworkError>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
      emptySet(), "errors")

  /**
   * Capacity 47 equals the length of GeneratedJsonAdapter(SetOriginCampaignResponse): 21 + 25 + 1.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("SetOriginCampaignResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): SetOriginCampaignResponse {
    var errors: List<NetworkError>? = null
    reader.beginObject()
    // Starting at -1 sets every bit, and a set bit marks a parameter that still needs its default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Clearing bit 0 turns -1 into -2, which marks errors as supplied. A JSON null throws
          // rather than falling back to the default.
          errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
              "errors", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When mask0 is -2, errors was read, so the plain constructor runs. The cast only drops the
    // nullability.
    return if (mask0 == -2) {
      SetOriginCampaignResponse(
          errors = errors as List<NetworkError>
      )
    } else {
      // When errors is absent, bit 0 stays set, so the defaults constructor ignores the null list
      // and uses emptyList(). The first fallback caches the lookup in constructorRef.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SetOriginCampaignResponse> =
          this.constructorRef ?:
              SetOriginCampaignResponse::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          errors,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SetOriginCampaignResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    listOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  /**
   * Volatile, so a constructor cached by one thread is visible to later reads on other threads.
   */
  @Volatile
  private var constructorRef:
      Constructor<SetOriginCampaignResponse>? = null
}
