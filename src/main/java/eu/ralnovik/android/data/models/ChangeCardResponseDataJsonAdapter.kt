/*
 * Reads and writes ChangeCardResponseData as a JSON object with the single key "errors", handled
 * by a list adapter for NetworkError elements. fromJson clears bit 0 of a mask when "errors"
 * appears. It then calls the constructor directly, or else calls a cached reflective constructor
 * that receives the mask so the class default applies. toJson always writes the one key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChangeCardResponseDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChangeCardResponseData>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of("errors")
    
    /**
     * The parameterized List type keeps NetworkError as the element type for Moshi.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
            moshi.adapter<List<NetworkError>?>(Types.newParameterizedType(List::class.java,
            NetworkError::class.java), emptySet(), "errors")
    
    @Volatile
    private var constructorRef: Constructor<ChangeCardResponseData>? =
            null
    
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ChangeCardResponseData")
                .append(')')
    }
    
    override fun fromJson(reader: JsonReader): ChangeCardResponseData {
        var errors: List<NetworkError>? = null
        // Stays -1 if "errors" never appears and becomes -2 once it is read, including when its
        // value is an explicit null.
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
                errors = this.nullableListOfNetworkErrorAdapter.fromJson(reader)
                mask0 = mask0 and (1).inv()
            }
          }
        }
        reader.endObject()
        if (mask0 == -2) {
            return ChangeCardResponseData(
                errors = errors
            )
        }
        
        // Found once by its signature of the property, Int mask and marker class, then cached in
        // constructorRef.
        val localConstructor: Constructor<ChangeCardResponseData> = this.constructorRef ?:
            ChangeCardResponseData::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(
            errors,
            mask0,
            null
        )
    }
    
    override fun toJson(writer: JsonWriter, value: ChangeCardResponseData?) {
        // Null values are rejected; callers needing them must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        this.nullableListOfNetworkErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
