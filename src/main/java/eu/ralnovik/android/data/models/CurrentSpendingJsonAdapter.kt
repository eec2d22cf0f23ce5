/*
 * Converts CurrentSpending to and from a JSON object with four Money-valued keys, all handled by
 * one shared Money adapter. Every property is required and has no default, so fromJson needs no
 * mask and no reflection. It collects values into nullable locals, skips unknown keys, and builds
 * the object only after the closing brace. An explicit JSON null fails at once with
 * unexpectedNull. A key that is missing from the object fails afterwards with missingProperty.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [CurrentSpending].
 */
class CurrentSpendingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CurrentSpending>() {
  private val options: JsonReader.Options = JsonReader.Options.of("monthlyPos",
      "weeklyPos", "weeklyAtm", "monthlyAtm")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "monthlyPos")

  override fun fromJson(reader: JsonReader): CurrentSpending {
    var monthlyPos: Money? = null
    var weeklyPos: Money? = null
    var weeklyAtm: Money? = null
    var monthlyAtm: Money? = null
    reader.beginObject()
    // A repeated key overwrites its earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> monthlyPos = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("monthlyPos",
            "monthlyPos", reader)
        1 -> weeklyPos = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weeklyPos",
            "weeklyPos", reader)
        2 -> weeklyAtm = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weeklyAtm",
            "weeklyAtm", reader)
        3 -> monthlyAtm = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("monthlyAtm",
            "monthlyAtm", reader)
      }
    }
    reader.endObject()
    // Example: an object with only monthlyPos and weeklyPos passes the first two checks. It then
    // throws missingProperty for weeklyAtm, the first missing property in argument order.
    return CurrentSpending(
        monthlyPos = monthlyPos ?: throw Util.missingProperty("monthlyPos", "monthlyPos", reader),
        weeklyPos = weeklyPos ?: throw Util.missingProperty("weeklyPos", "weeklyPos", reader),
        weeklyAtm = weeklyAtm ?: throw Util.missingProperty("weeklyAtm", "weeklyAtm", reader),
        monthlyAtm = monthlyAtm ?: throw Util.missingProperty("monthlyAtm", "monthlyAtm", reader)
    )
  }

  /**
   * To write a null CurrentSpending, the adapter must be wrapped with nullSafe. Otherwise this
   * throws before any output is written.
   */
  override fun toJson(writer: JsonWriter, value_: CurrentSpending?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("monthlyPos")
    moneyAdapter.toJson(writer, value_.monthlyPos)
    writer.name("weeklyPos")
    moneyAdapter.toJson(writer, value_.weeklyPos)
    writer.name("weeklyAtm")
    moneyAdapter.toJson(writer, value_.weeklyAtm)
    writer.name("monthlyAtm")
    moneyAdapter.toJson(writer, value_.monthlyAtm)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CurrentSpending)"
}
