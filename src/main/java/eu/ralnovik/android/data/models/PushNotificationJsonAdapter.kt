/*
 * Reads and writes a PushNotification as a JSON object with four required keys: timestamp,
 * requestor, title and authMessage. fromJson walks the object once, matches each key by its
 * position in options, and hands the value to either the shared string adapter or the AutMessage
 * adapter. toJson writes the same four keys in a fixed order. None of the keys has a default, so
 * any value still null after the loop ends the read with an exception.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PushNotificationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushNotification>() {

    /**
     * The order of these names sets the indexes that selectName returns and that the when branches
     * below expect, so reordering one side without the other assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "requestor", "title",
            "authMessage")

    /**
     * One String adapter serves timestamp, requestor and title; the "timestamp" label only names
     * the property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "timestamp")

    private val autMessageAdapter: JsonAdapter<AutMessage> =
            moshi.adapter(AutMessage::class.java, emptySet(), "authMessage")

    override fun fromJson(reader: JsonReader): PushNotification {
        var timestamp: String? = null
        var requestor: String? = null
        var title: String? = null
        var authMessage: AutMessage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, and if a key repeats, its last value
                // wins.
                0 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "timestamp", reader)
                1 -> requestor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestor",
                        "requestor", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                3 -> authMessage = autMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authMessage", "authMessage", reader)
                -1 -> {
                    // Unmatched keys are consumed and ignored so that extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here, after the whole object has been read, so a missing
        // key and a null key raise different exceptions.
        return PushNotification(
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                requestor = requestor ?: throw Util.missingProperty("requestor", "requestor", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                authMessage = authMessage ?: throw Util.missingProperty("authMessage", "authMessage",
                        reader)
        )
    }

    override fun toString(): String =
            buildString(38) {
                append("GeneratedJsonAdapter(")
                append("PushNotification")
                append(')')
            }

    override fun toJson(writer: JsonWriter, value_: PushNotification?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("requestor")
        stringAdapter.toJson(writer, value_.requestor)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("authMessage")
        autMessageAdapter.toJson(writer, value_.authMessage)
        writer.endObject()
    }
}
