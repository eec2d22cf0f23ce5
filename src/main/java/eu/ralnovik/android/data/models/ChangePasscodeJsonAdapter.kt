/*
 * Reads and writes ChangePasscode as a JSON object with the key "errors", whose list may not be
 * null. fromJson rejects an explicit null with an exception naming the key, skips unknown keys,
 * and clears bit 0 of a mask when the list is read. A full mask means the list is known to be
 * non-null and the constructor is called directly. A missing key instead goes through a cached
 * reflective constructor, so the default empty list is used.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChangePasscodeJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePasscode>() {

    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    /**
     * Declared non-null, unlike the other list adapters, so a null read is treated as an error
     * below.
     */
    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
            moshi.adapter<List<NetworkError>>(Types.newParameterizedType(List::class.java,
        NetworkError::class.java), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<ChangePasscode>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ChangePasscode").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangePasscode {
        var errors: List<NetworkError>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
              // An explicit "errors": null fails here with Moshi's unexpected-null exception
              // instead of falling back to the default.
              errors = this.listOfNetworkErrorAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("errors", "errors", reader)
              mask0 = mask0 and (1).inv()
            }
          }
        }
        reader.endObject()
        // Reaching -2 means the branch above assigned a non-null list, which is why the !! below
        // cannot fail.
        if (mask0 == -2) {
            return ChangePasscode(
                errors = errors!!
            )
        }
        
        val localConstructor: Constructor<ChangePasscode> = this.constructorRef ?:
            ChangePasscode::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Here errors is still null with bit 0 set, so the constructor substitutes the empty
        // default list.
        return localConstructor.newInstance(
            errors,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ChangePasscode?) {
        // A null value is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        this.listOfNetworkErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
