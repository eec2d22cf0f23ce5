/*
 * Converts GetBankStatementData to and from a JSON object with one string key, "url". Reading
 * ignores other keys and requires url to be present and non-null. Writing rejects a null value.
 */
package eu.ralnovik.android.bankstatement

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetBankStatementDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<eu.ralnovik.android.bankstatement.GetBankStatementData>() {
  /**
   * "url" is index 0 for selectName, and every other key returns -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun fromJson(reader: JsonReader): eu.ralnovik.android.bankstatement.GetBankStatementData {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for url throws unexpectedNull, and a repeated url key keeps the
        // last value.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no url key, such as {}, throws missingProperty here.
    return eu.ralnovik.android.bankstatement.GetBankStatementData(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: eu.ralnovik.android.bankstatement.GetBankStatementData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GetBankStatementData").append(')') }
}
