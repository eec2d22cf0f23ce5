/*
 * Reads and writes the JSON object for AcceptTopupRequestResponse, whose single field
 * acceptTopupRequest is handed to a nullable TopupAccount adapter obtained from Moshi. fromJson
 * walks the object's names and records in mask0 whether that field appeared. It then calls either
 * the plain constructor or a cached reflective constructor that fills in defaults for fields that
 * never appeared. toJson always writes the field name and passes its value, null included, to the
 * same nullable adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AcceptTopupRequestResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AcceptTopupRequestResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("acceptTopupRequest")

  private val nullableTopupAccountAdapter: JsonAdapter<TopupAccount?> =
      moshi.adapter(TopupAccount::class.java, emptySet(), "acceptTopupRequest")

  /**
   * The constructor is looked up once and then reused; racing threads may each look it up, and any
   * of their writes stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AcceptTopupRequestResponse>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AcceptTopupRequestResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AcceptTopupRequestResponse {
    var acceptTopupRequest: TopupAccount? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          acceptTopupRequest = nullableTopupAccountAdapter.fromJson(reader)
          // This clears bit 0, so -1 becomes -2 (0xfffffffe); a repeated key just clears it again,
          // and the last value read is the one kept.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A cleared bit marks a property that was read; missing ones get their defaults
    // through the synthetic constructor.
    return if (mask0 == 0xfffffffe.toInt()) {
      AcceptTopupRequestResponse(
        acceptTopupRequest = acceptTopupRequest
      )
    } else {
      val localConstructor: Constructor<AcceptTopupRequestResponse> = this.constructorRef ?:
          AcceptTopupRequestResponse::class.java.getDeclaredConstructor(TopupAccount::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          acceptTopupRequest,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AcceptTopupRequestResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("acceptTopupRequest")
    nullableTopupAccountAdapter.toJson(writer, value_.acceptTopupRequest)
    writer.endObject()
  }
}
