/*
 * Reads and writes the outer JSON object for the subscription flags, passing its one key, me, to
 * the Moshi adapter for GetPaysForSubscriptionData and skipping any other key with its value.
 * Unlike the flags inside, me must be present and non-null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetPaysForSubscriptionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetPaysForSubscriptionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("me")

  private val getPaysForSubscriptionDataAdapter: JsonAdapter<GetPaysForSubscriptionData> =
      moshi.adapter(GetPaysForSubscriptionData::class.java, setOf(), "me")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GetPaysForSubscriptionResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GetPaysForSubscriptionResponse {
    var me: GetPaysForSubscriptionData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for me fails here, even though both inner flags may be null.
        0 -> me = getPaysForSubscriptionDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("me", "me", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If me never appeared it is still null and a missing-property error is thrown; an empty
    // object for me passes, with each flag taking its default.
    return GetPaysForSubscriptionResponse(
        me = me ?: throw Util.missingProperty("me", "me", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetPaysForSubscriptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("me")
    getPaysForSubscriptionDataAdapter.toJson(writer, value_.me)
    writer.endObject()
  }
}
