/*
 * Converts GetSubscriptionResponseData to and from a JSON object with one known key,
 * "subscription", whose value goes through a nested Subscription adapter supplied by the Moshi
 * instance. While reading, a bit mask tracks whether the key appeared. If it did, the ordinary
 * constructor is used; if not, the Kotlin default-arguments constructor is used, found by
 * reflection once and kept in constructorRef. Writing emits the key on every call.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetSubscriptionResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<GetSubscriptionResponseData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("subscription")

    private val nullableSubscriptionAdapter: JsonAdapter<Subscription?> =
            moshi.adapter(Subscription::class.java, emptySet(), "subscription")

    @Volatile
    private var constructorRef: Constructor<GetSubscriptionResponseData>? =
            null

    override fun toString(): String {
        // Capacity matches the result exactly: 21 characters of prefix, 27 of the type name and 1
        // parenthesis make 49.
        return StringBuilder(49).apply { append("GeneratedJsonAdapter(").append("GetSubscriptionResponseData").append(')') }.toString()
    }

    override fun fromJson(reader: JsonReader): GetSubscriptionResponseData {
        var subscription: Subscription? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    subscription = nullableSubscriptionAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.endObject()
        // Reading "subscription" clears bit 0, so -1 becomes -2; an explicit JSON null still
        // counts as present and passes null to the constructor.
        return if (mask0 == -2) {
            GetSubscriptionResponseData(
                    subscription = subscription
            )
        } else {
            // With the key absent the mask stays -1, so the set bit tells Kotlin to use the
            // declared default; the trailing null fills the marker parameter.
            val localConstructor = constructorRef ?:
                    GetSubscriptionResponseData::class.java.getDeclaredConstructor(Subscription::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    subscription,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetSubscriptionResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscription")
        nullableSubscriptionAdapter.toJson(writer, value_.subscription)
        writer.endObject()
    }
}
