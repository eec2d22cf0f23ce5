/*
 * Converts GetCardResponse to and from a JSON object with the keys errors and child, passing each
 * value to an adapter supplied by Moshi. fromJson records in a bit mask which keys it saw. Unless
 * both keys appeared, it builds the object through the Kotlin defaults constructor, so absent
 * fields keep their declared defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetCardResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetCardResponse>() {

    /**
     * The order of these keys fixes the indices that selectName returns: 0 for errors, 1 for
     * child, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "errors",
            "child")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(),
                    "errors")

    private val nullableMeAdapter: JsonAdapter<Me?> = moshi.adapter(Me::class.java, emptySet(), "child")

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<GetCardResponse>? = null



    override fun fromJson(reader: JsonReader): GetCardResponse {
        var errors: List<NetworkError>? = null
        var child: Me? = null

        // All bits start set. Reading errors clears bit 0 and reading child clears bit 1, so a bit
        // that is still set marks a field that needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // errors is non-nullable, so an explicit JSON null throws here instead of
                    // falling back to the empty-list default.
                    errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "errors", "errors", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    child = nullableMeAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys were seen, the mask is -4 (0xfffffffc). If only child was seen, it is -3,
        // and the set bit 0 makes the constructor below substitute an empty errors list.
        if (mask0 == 0xfffffffc.toInt()) {
            return GetCardResponse(
                    errors = errors as List<NetworkError>,
                    child = child
            )
        } else {
            // The reflective constructor is looked up the first time it is needed and cached in
            // constructorRef for later calls.
            val localConstructor: java.lang.reflect.Constructor<GetCardResponse> = this.constructorRef ?:
            GetCardResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    Me::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    errors,
                    child,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetCardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.name("child")
        nullableMeAdapter.toJson(writer, value_.child)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("GetCardResponse").append(')') }
    }
}
