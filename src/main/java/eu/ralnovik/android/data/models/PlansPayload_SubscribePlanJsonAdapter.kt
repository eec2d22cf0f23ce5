/*
 * Reads and writes the JSON object that wraps one required "subscribeToPlan" field, handing the
 * nested value to an adapter that Moshi supplies when this one is built. fromJson walks the
 * object's names and skips any it does not know. It fails if the field is null or never appears.
 * toJson rejects a null value and writes the single field.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlansPayload_SubscribePlanJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlansPayload.SubscribePlan>() {
    /**
     * selectName returns index 0 for "subscribeToPlan" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscribeToPlan")
    /**
     * Resolved once per adapter instance, so each read or write reuses the same nested adapter.
     */
    private val subscribeToPlanAdapter: JsonAdapter<PlansPayload.SubscribePlan.SubscribeToPlan> =
        moshi.adapter(PlansPayload.SubscribePlan.SubscribeToPlan::class.java, emptySet(), "subscribeToPlan")

    override
    fun toString() =
        buildString(48) {
            append("GeneratedJsonAdapter(")
            append("PlansPayload.SubscribePlan")
            append(')')
        }

    override
    fun fromJson(reader: JsonReader): PlansPayload.SubscribePlan {
        var _reader = reader
        _reader.beginObject()
        var subscribeToPlan: PlansPayload.SubscribePlan.SubscribeToPlan? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // An explicit JSON null fails here instead of being stored, and if the key appears
                // twice the later value wins.
                0 -> subscribeToPlan = subscribeToPlanAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull(
                        "subscribeToPlan",
                        "subscribeToPlan", _reader
                    )
                -1 -> {
                    // Both the name and its value must be skipped, or the reader would be left
                    // inside the unknown entry.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Reached with a null only when the key never appeared, which is reported as a missing
        // property rather than a null.
        return PlansPayload.SubscribePlan(
            subscribeToPlan
                ?: throw Util.missingProperty("subscribeToPlan", "subscribeToPlan", _reader)
        )
    }

    override
    fun toJson(writer: JsonWriter, value_: PlansPayload.SubscribePlan?) {
        var _writer = writer
        // Nulls are refused here; callers needing them wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        _writer.beginObject()
        _writer.name("subscribeToPlan")
        subscribeToPlanAdapter.toJson(_writer, value_.subscribeToPlan)
        _writer.endObject()
    }
}
