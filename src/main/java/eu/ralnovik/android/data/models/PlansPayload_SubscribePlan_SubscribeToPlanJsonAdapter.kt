/*
 * Converts between JSON and SubscribeToPlan, which holds an optional "errors" list and an optional
 * "subscription". Both fields are nullable, so a missing key or a JSON null leaves the field null
 * and never raises an error. Unknown keys are skipped. toJson always emits both names and passes
 * their values, nulls included, to the nested adapters.
 */
package eu.ralnovik.android.data.models

import eu.ralnovik.android.data.models.shared.UserError

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlansPayload_SubscribePlan_SubscribeToPlanJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlansPayload.SubscribePlan.SubscribeToPlan>() {
    /**
     * Index 0 matches "errors", 1 matches "subscription", and -1 matches anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errors", "subscription")

    /**
     * The parameterized List<UserError> type lets Moshi build the element adapter for the list
     * items.
     */
    private val nullableListOfUserErrorAdapter: JsonAdapter<List<UserError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserError::class.java), emptySet(), "errors")

    private val nullableSubscriptionAdapter: JsonAdapter<Subscription?> =
        moshi.adapter(Subscription::class.java, emptySet(), "subscription")

    override
    fun toString() =
        buildString(64) {
            append("GeneratedJsonAdapter(")
            append("PlansPayload.SubscribePlan.SubscribeToPlan")
            append(')')
        }

    override
    fun fromJson(reader: JsonReader): PlansPayload.SubscribePlan.SubscribeToPlan {
        var _reader = reader
        _reader.beginObject()
        var errors: List<UserError>? = null
        var subscription: Subscription? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> errors = nullableListOfUserErrorAdapter.fromJson(_reader)
                1 -> subscription = nullableSubscriptionAdapter.fromJson(_reader)
                -1 -> {
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Fields whose keys were absent reach the constructor as null.
        return PlansPayload.SubscribePlan.SubscribeToPlan(errors, subscription)
    }

    override
    fun toJson(writer: JsonWriter, value_: PlansPayload.SubscribePlan.SubscribeToPlan?) {
        var _writer = writer
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        _writer.beginObject()
        // The name is written even when errors is null; whether a null then appears in the output
        // depends on the writer's serializeNulls setting.
        _writer.name("errors")
        nullableListOfUserErrorAdapter.toJson(_writer, value_.errors)
        _writer.name("subscription")
        nullableSubscriptionAdapter.toJson(_writer, value_.subscription)
        _writer.endObject()
    }
}
