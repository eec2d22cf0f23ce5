/*
 * Reads and writes GetProfileCoversResponse as JSON with Moshi, handing each list field to an
 * adapter taken from the supplied Moshi instance. fromJson walks the object and records in a
 * bitmask which of the two keys it saw. It then calls either the primary constructor or Kotlin's
 * default-arguments constructor, which it looks up reflectively and caches. toJson always names
 * both keys in declaration order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.shared.CoverJson
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class GetProfileCoversResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetProfileCoversResponse>() {
    /**
     * The order here fixes what selectName returns: 0 for profileCovers and 1 for errors.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profileCovers", "errors")

    private val nullableListOfCoverJsonAdapter: JsonAdapter<List<CoverJson>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CoverJson::class.java),
            emptySet(), "profileCovers")

    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
            emptySet(), "errors")

    /**
     * Caches the default-arguments constructor; being volatile, a constructor stored by one thread
     * is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<GetProfileCoversResponse>? = null

    /**
     * The capacity of 46 is the exact length of the text built: 21 + 24 + 1 characters.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("GetProfileCoversResponse").append(')') }

    override fun fromJson(reader: JsonReader): GetProfileCoversResponse = reader.run {
        var profileCovers: List<CoverJson>? = null
        var errors: List<NetworkError>? = null
        // Starts with every bit set; clearing bit 0 or bit 1 marks profileCovers or errors as
        // read, even when the JSON value was an explicit null.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    profileCovers = nullableListOfCoverJsonAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Both keys seen leaves 0xfffffffc, so no defaults are needed; with only errors present
        // the mask is 0xfffffffd, and the set bit 0 tells the constructor to give profileCovers
        // its default of null.
        return if (mask0 == 0xfffffffc.toInt()) {
            GetProfileCoversResponse(
                profileCovers,
                errors
            )
        } else {
            val localConstructor = this@GetProfileCoversResponseJsonAdapter.constructorRef ?:
                GetProfileCoversResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@GetProfileCoversResponseJsonAdapter.constructorRef = it }
            localConstructor.newInstance(profileCovers,
                    errors,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetProfileCoversResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("profileCovers")
            nullableListOfCoverJsonAdapter.toJson(writer, value_.profileCovers)
            name("errors")
            nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
            endObject()
        }
    }
}
