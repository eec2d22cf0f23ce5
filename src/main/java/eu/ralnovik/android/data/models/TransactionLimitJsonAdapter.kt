/*
 * Converts TransactionLimit to and from a JSON object with the keys id, amount, recurrence and
 * transactionType. Each value goes through an adapter fetched once from the Moshi given to the
 * constructor, so any adapter registered there for String, Money or the two enums decides its
 * form. fromJson gathers fields into nullable locals in any arrival order and builds the object
 * only after the closing brace. toJson writes the four keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
public class TransactionLimitJsonAdapter(moshi: Moshi) :
    JsonAdapter<TransactionLimit>() {
  /**
   * The position of each key here is the index selectName returns, so reordering this list means
   * renumbering the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "recurrence",
      "transactionType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "amount")

  private val transactionLimitRecurrenceAdapter: JsonAdapter<TransactionLimitRecurrence> =
      moshi.adapter(TransactionLimitRecurrence::class.java, emptySet(), "recurrence")

  private val transactionLimitCategoryAdapter: JsonAdapter<TransactionLimitCategory> =
      moshi.adapter(TransactionLimitCategory::class.java, emptySet(), "transactionType")

  /**
   * 38 is the exact length of GeneratedJsonAdapter(TransactionLimit), which is 21 + 16 + 1
   * characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TransactionLimit").append(')')
  }


  public override fun fromJson(reader: JsonReader): TransactionLimit {
    var id: String? = null
    var amount: Money? = null
    var recurrence: TransactionLimitRecurrence? = null
    var transactionType: TransactionLimitCategory? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, and a repeated key overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> amount = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        2 -> recurrence = transactionLimitRecurrenceAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("recurrence", "recurrence", reader)
        3 -> transactionType = transactionLimitCategoryAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("transactionType", "transactionType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name and then its whole value,
          // nested content included, must be skipped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input is reported only here, after the whole object has been consumed.
    return TransactionLimit(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        recurrence = recurrence ?: throw Util.missingProperty("recurrence", "recurrence", reader),
        transactionType = transactionType ?: throw Util.missingProperty("transactionType",
            "transactionType",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransactionLimit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("amount")
    moneyAdapter.toJson(writer, value_.amount)
    writer.name("recurrence")
    transactionLimitRecurrenceAdapter.toJson(writer, value_.recurrence)
    writer.name("transactionType")
    transactionLimitCategoryAdapter.toJson(writer, value_.transactionType)
    writer.endObject()
  }
}
