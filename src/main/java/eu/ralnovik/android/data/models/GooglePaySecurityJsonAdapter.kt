/*
 * Converts GooglePaySecurity to and from a JSON object with Moshi. One shared string adapter,
 * taken from the Moshi instance at construction, reads and writes all five fields. fromJson
 * matches each key against the fixed options list and fills a nullable local per field. It builds
 * the object only after the closing brace, once every field is known to be present. toJson writes
 * the five keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GooglePaySecurityJsonAdapter(moshi: Moshi) : JsonAdapter<GooglePaySecurity>() {
  /**
   * Key order here fixes the indices that selectName returns in fromJson, so reordering it would
   * send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("displayName", "lastDigits",
      "network", "opaquePaymentCard", "tokenServiceProvider")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "displayName")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GooglePaySecurity").append(')') }

  public override fun fromJson(reader: JsonReader): GooglePaySecurity {
    var displayName: String? = null
    var lastDigits: String? = null
    var network: String? = null
    var opaquePaymentCard: String? = null
    var tokenServiceProvider: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options give -1 and are skipped together with their value, so extra JSON
      // fields are tolerated. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        // Unknown name, skip it.
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a known key fails at once, even though the local variable is
        // nullable.
        0 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
            "displayName", reader)
        1 -> lastDigits = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastDigits",
            "lastDigits", reader)
        2 -> network = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("network",
            "network", reader)
        3 -> opaquePaymentCard = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("opaquePaymentCard", "opaquePaymentCard", reader)
        4 -> tokenServiceProvider = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tokenServiceProvider", "tokenServiceProvider", reader)
      }
    }
    reader.endObject()

    // A key absent from the object leaves its local null and throws missingProperty here, naming
    // the first missing field in constructor order.
    return GooglePaySecurity(
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
            reader),
        lastDigits = lastDigits ?: throw Util.missingProperty("lastDigits", "lastDigits", reader),
        network = network ?: throw Util.missingProperty("network", "network", reader),
        opaquePaymentCard = opaquePaymentCard ?: throw Util.missingProperty("opaquePaymentCard",
            "opaquePaymentCard", reader),
        tokenServiceProvider = tokenServiceProvider ?:
            throw Util.missingProperty("tokenServiceProvider", "tokenServiceProvider", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: GooglePaySecurity?) {
    // Rejects a null value instead of emitting JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("lastDigits")
    stringAdapter.toJson(writer, value_.lastDigits)
    writer.name("network")
    stringAdapter.toJson(writer, value_.network)
    writer.name("opaquePaymentCard")
    stringAdapter.toJson(writer, value_.opaquePaymentCard)
    writer.name("tokenServiceProvider")
    stringAdapter.toJson(writer, value_.tokenServiceProvider)
    writer.endObject()
  }
}
