/*
 * Converts DateRangeInput to and from a JSON object with "startDate" and "endDate" string keys.
 * Reading collects each key into a local, skips unknown keys and then builds the object. Writing
 * always emits both keys in that fixed order.
 */
package eu.ralnovik.android.bankstatement

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DateRangeInputJsonAdapter(
  moshi: Moshi
) : JsonAdapter<eu.ralnovik.android.bankstatement.DateRangeInput>() {
  /**
   * Position in this list sets the selectName result: "startDate" gives 0, "endDate" gives 1, and
   * any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "startDate")

  public override fun fromJson(reader: JsonReader): eu.ralnovik.android.bankstatement.DateRangeInput {
    var startDate: String? = null
    var endDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value throws at once instead of being treated as
        // missing.
        0 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        1 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "endDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent after the whole object has been read throw missingProperty. A repeated key keeps
    // its last value, so {"startDate":"a","startDate":"b","endDate":"c"} yields startDate "b".
    return eu.ralnovik.android.bankstatement.DateRangeInput(
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: eu.ralnovik.android.bankstatement.DateRangeInput?) {
    // Null values are rejected, so nullable use needs the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startDate")
    stringAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    stringAdapter.toJson(writer, value_.endDate)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DateRangeInput").append(')') }
}
