/*
 * Converts ActivityItemsResponse to and from a JSON object with the keys activityItems and errors,
 * using list adapters obtained from Moshi for each element type. Reading records which keys were
 * present in an int mask. It then calls the constructor directly, or, when a key was missing,
 * calls through reflection the cached constructor that fills defaults. Writing always emits both
 * keys.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ActivityItemsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityItemsResponse>() {

    /**
     * Indexes 0 and 1 returned by selectName map to the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("activityItems", "errors")

    private val listOfActivityItemAdapter: JsonAdapter<List<ActivityItem>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ActivityItem::class.java
        ), emptySet(), "activityItems"
    )

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            NetworkError::class.java
        ),
        emptySet(),
        "errors"
    )

    /**
     * Cached reflective constructor, looked up only the first time a key is missing.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityItemsResponse>? = null

    /**
     * 43 is 21 characters of prefix, 21 of class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ActivityItemsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ActivityItemsResponse {
        var activityItems: List<ActivityItem>? = null
        var errors: List<NetworkError>? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null list throws instead of falling back to the empty-list default; only
                // an absent key gets the default.
                0 -> {
                    activityItems = listOfActivityItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activityItems", "activityItems", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    errors = listOfNetworkErrorAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errors", "errors", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 are both cleared, that is, both keys were read.
        if (mask == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are present.
            return ActivityItemsResponse(
                activityItems = activityItems!!,
                errors = errors!!
            )
        } else {
            // Example: JSON with only errors leaves mask 0xFFFFFFFE; bit 0 is still set, so the
            // constructor uses emptyList() for activityItems.
            val localConstructor: Constructor<ActivityItemsResponse>? = this.constructorRef
            @Suppress("RemoveRedundantQualifierName")
            val constructor: Constructor<ActivityItemsResponse> =
                localConstructor ?: ActivityItemsResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // A null placeholder for a missing list is passed but replaced, because its mask bit
            // is set.
            return constructor.newInstance(
                activityItems,
                errors,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActivityItemsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activityItems")
        listOfActivityItemAdapter.toJson(writer, value_.activityItems)
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
