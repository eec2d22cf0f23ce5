/*
 * Converts UpdateProfileCoverResponse to and from JSON with Moshi, passing its single errors list
 * through a list adapter taken from the Moshi instance. fromJson notes in a bit mask whether the
 * errors key appeared. It then builds the object directly or through the Kotlin default-arguments
 * constructor, which is looked up by reflection and cached in constructorRef.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UpdateProfileCoverResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<UpdateProfileCoverResponse>() {
    /**
     * Index 0 here is the errors branch of the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(),
            "errors")

    override fun toString(): String = buildString(48) {
			    append("GeneratedJsonAdapter(").append("UpdateProfileCoverResponse").append(')') }

    override fun fromJson(reader: JsonReader): UpdateProfileCoverResponse {
        reader.beginObject()

        var errors: List<NetworkError>? = null
        // All bits start set; bit 0 still set after the loop means errors never appeared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are discarded together with their values, so extra response
                    // fields do not break decoding.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    // Cleared even for an explicit JSON null, which then counts as present.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            UpdateProfileCoverResponse(
                    errors = errors
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UpdateProfileCoverResponse> =
                    this.constructorRef ?: UpdateProfileCoverResponse::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // With errors absent the mask stays -1, so the constructor fills errors from its
            // default of null.
            localConstructor.newInstance(
                    errors,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateProfileCoverResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<UpdateProfileCoverResponse>? = null
}
