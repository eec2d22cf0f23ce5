/*
 * Serializes AskPlanUpgradeResponseData as a JSON object with an optional "errors" list, which a
 * Moshi list adapter for NetworkError elements parses and writes. When the key is present, the
 * plain constructor is used. When it is absent, a default-arguments constructor found by
 * reflection and cached in constructorRef supplies the default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AskPlanUpgradeResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<AskPlanUpgradeResponseData>() {
    private val options = JsonReader.Options.of("errors")
    /**
     * Moshi resolves the List<NetworkError> type once here, so every fromJson and toJson call
     * reuses the same adapter.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")
    @Volatile
    private var constructorRef: Constructor<AskPlanUpgradeResponseData>? = null
    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(").append("AskPlanUpgradeResponseData").append(')') }
    override fun fromJson(reader: JsonReader): AskPlanUpgradeResponseData {
        var errors: List<NetworkError>? = null
        // All bits set means nothing has been read yet; bit 0 stands for errors, so after reading
        // it, -1 and the inverse of 1 gives -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A set bit marks a missing property, so the default-arguments constructor fills it in
        return if (mask0 == -2) {
            AskPlanUpgradeResponseData(errors = errors)
        } else {
            // The Elvis operator reuses the cached constructor, so normally only the first call
            // without the key pays for the reflective lookup.
            val localConstructor: Constructor<AskPlanUpgradeResponseData> = this.constructorRef ?:
            AskPlanUpgradeResponseData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(errors, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AskPlanUpgradeResponseData?) {
        if (value == null) {
            // A null top-level value is refused here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
