/*
 * Converts ChangePlanResponse, made of an optional errors list and an optional subscription, to
 * and from JSON, handing each field to its own nested Moshi adapter. While reading, each field
 * found clears its own bit in mask0. The final mask then chooses between the direct constructor
 * and a cached reflective call to the defaults constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON serialization of ChangePlanResponse for Moshi.
 */
class ChangePlanResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePlanResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("errors", "subscription")
    /**
     * Requested as a parameterized List<NetworkError> type so that Moshi resolves the element
     * adapter for NetworkError.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")
    private val nullableSubscriptionAdapter: JsonAdapter<Subscription?> =
        moshi.adapter(Subscription::class.java, emptySet(), "subscription")

    override fun toString() = buildString(40) {
        append("GeneratedJsonAdapter(").append("ChangePlanResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangePlanResponse {
        var errors: List<NetworkError>? = null
        var subscription: Subscription? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // errors clears bit 0 and subscription clears bit 1, including when the JSON value
                // is null.
                0 -> errors = nullableListOfNetworkErrorAdapter.fromJson(reader).also { mask0 = mask0 and 1.inv() }
                1 -> subscription = nullableSubscriptionAdapter.fromJson(reader).also { mask0 = mask0 and 2.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -4 (binary ...11100) means both bits were cleared, so both fields were present. For
        // example, with only "errors" present the mask ends at -2, and subscription gets its
        // default through the reflective path.
        if (mask0 == -4) {
            return ChangePlanResponse(errors, subscription)
        }
        @Suppress("UNCHECKED_CAST")
        val constructor = this.constructorRef ?: ChangePlanResponse::class.java.getDeclaredConstructor(
            List::class.java,
            Subscription::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Set bits in mask0 tell the synthetic constructor which parameters take their defaults;
        // the final null fills the marker parameter.
        return constructor.newInstance(
            errors,
            subscription,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChangePlanResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.name("subscription")
        nullableSubscriptionAdapter.toJson(writer, value_.subscription)
        writer.endObject()
    }

    /**
     * Cached after the first reflective lookup; volatile so other threads see it, and a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<ChangePlanResponse>? = null
}
