/*
 * Reads and writes OffboardingPayload.OffboardingInfos as a JSON object with one required key,
 * "me". The key's value is handled by the Me adapter. Unlike the sibling adapters, there is no
 * mask or reflective constructor, because a missing or null "me" is an error rather than a
 * default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OffboardingPayload_OffboardingInfosJsonAdapter(moshi: Moshi) :
  JsonAdapter<OffboardingPayload.OffboardingInfos>() {
  /**
   * selectName returns 0 for "me" and -1 for every other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("me")

  private val meAdapter: JsonAdapter<OffboardingPayload.OffboardingInfos.Me> =
      moshi.adapter(
      eu.ralnovik.android.data.models.OffboardingPayload.OffboardingInfos.Me::class.java,
      emptySet(), "me")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(OffboardingPayload.OffboardingInfos)") }

  override fun fromJson(reader: JsonReader): OffboardingPayload.OffboardingInfos {
    var me: OffboardingPayload.OffboardingInfos.Me? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unknown keys and their values are discarded.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for "me" fails right away through Util.unexpectedNull. If the
          // key repeats, the last value wins.
          me = meAdapter.fromJson(reader) ?: throw Util.unexpectedNull("me", "me", reader)
        }
      }
    }
    reader.endObject()
    // If "me" never appeared, me is still null here and Util.missingProperty raises an error.
    return OffboardingPayload.OffboardingInfos(
        me = me ?: throw Util.missingProperty("me", "me", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OffboardingPayload.OffboardingInfos?) {
    if (value_ == null) {
      // Null objects are rejected. Wrap the adapter with nullSafe() to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("me")

    meAdapter.toJson(writer, value_.me)
    writer.endObject()
  }
}
