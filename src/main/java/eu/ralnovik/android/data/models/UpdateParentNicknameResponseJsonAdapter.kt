/*
 * Converts UpdateParentNicknameResponse to and from a JSON object with one key, errors, which may
 * be absent but must not be null. fromJson tracks in a bit mask whether errors was read. A JSON
 * null throws, and a present list goes to the primary constructor. An absent key sends mask -1 to
 * the defaults constructor, found by reflection and cached in constructorRef after the first
 * lookup, so errors becomes an empty list.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateParentNicknameResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateParentNicknameResponse>() {
    private val options: Options = Options.of("errors")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<UpdateParentNicknameResponse>? = null

    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(").append("UpdateParentNicknameResponse").append(')') }

    override fun fromJson(reader: JsonReader): UpdateParentNicknameResponse {
        return reader.run {
            var errors: List<NetworkError>? = null
            // All bits set means every parameter uses its default until read. Reading errors
            // clears bit 0, turning -1 into -2.
            var mask: Int = -1
            beginObject()

            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        errors = listOfNetworkErrorAdapter.fromJson(this)
                        // Rejecting null here is what lets the cast after the loop hold when mask
                        // is -2.
                        errors ?: throw Util.unexpectedNull("errors", "errors", this)

                        mask = mask and 0x01.inv()
                    }
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                }
            }

            endObject()

            // The cast cannot fail: mask is -2 only after errors was read and passed the null
            // check.
            if (mask == -2) return@run UpdateParentNicknameResponse(errors as List<NetworkError>)

            // A property was missing: let the synthetic defaults constructor fill it in
            val localConstructor = constructorRef ?: UpdateParentNicknameResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

            // Bit 0 of mask -1 asks for the declared default, the empty list, so the null errors
            // value passed here is ignored. The last argument fills the marker.
            localConstructor.newInstance(errors, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UpdateParentNicknameResponse?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
