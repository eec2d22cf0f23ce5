/*
 * Reads and writes UpdateAdultPrivacy as a JSON object with one optional "errors" key, whose list
 * is handled by an adapter obtained from the Moshi instance. fromJson skips unknown names and
 * records in a bit mask whether "errors" was seen. It then builds the value either directly or
 * through Kotlin's defaults constructor, found by reflection once and cached. toJson writes the
 * single key back out.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateAdultPrivacyJsonAdapter (
    moshi: Moshi
) : JsonAdapter<UpdateAdultPrivacy>() {
    /**
     * selectName returns index 0 for "errors" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<UpdateAdultPrivacy>? = null

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(UpdateAdultPrivacy)") }

    override fun fromJson(reader: JsonReader): UpdateAdultPrivacy {
        reader.beginObject()
        var errors: List<NetworkError>? = null
        // With all bits set, every defaulted parameter counts as missing. Clearing bit 0 marks
        // "errors" as present, so an object that contains the key leaves -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            UpdateAdultPrivacy(errors)
        } else {
            // Missing properties go through the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                    UpdateAdultPrivacy::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Bit 0 is still set in the mask passed here, so the constructor uses the declared
            // default of null for errors.
            localConstructor.newInstance(
                    errors,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateAdultPrivacy?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

}
