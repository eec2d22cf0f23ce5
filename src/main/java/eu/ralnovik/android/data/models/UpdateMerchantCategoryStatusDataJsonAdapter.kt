/*
 * Converts UpdateMerchantCategoryStatusData to and from a JSON object with one optional key,
 * errors, read and written through a nullable NetworkError list adapter. fromJson records in a bit
 * mask whether errors appeared. If the key was present, it calls the primary constructor.
 * Otherwise it calls the Kotlin defaults constructor by reflection and caches it in constructorRef
 * for later calls.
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

class UpdateMerchantCategoryStatusDataJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateMerchantCategoryStatusData>() {
    private val options: Options = Options.of("errors")

    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<UpdateMerchantCategoryStatusData>? = null

    override fun toString(): String = buildString(54) { append("GeneratedJsonAdapter(").append("UpdateMerchantCategoryStatusData").append(')') }

    override fun fromJson(reader: JsonReader): UpdateMerchantCategoryStatusData {
        return reader.run {
            var errors: List<NetworkError>? = null
            // All bits set means every parameter takes its default. Reading errors clears bit 0,
            // so -1 becomes -2.
            var mask: Int = -1
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // An explicit JSON null is kept as null and still counts as present.
                        errors = nullableListOfNetworkErrorAdapter.fromJson(this)
                        mask = mask and 0x01.inv()
                    }
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // -2 means errors was seen, so the value read goes straight to the constructor, null
            // included.
            if (mask == - 2) return@run UpdateMerchantCategoryStatusData(errors)

            // A property was missing: let the synthetic defaults constructor fill it in
            val localConstructor = constructorRef
                    ?: UpdateMerchantCategoryStatusData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }

            // Mask -1 leaves bit 0 set, telling the defaults constructor to use the declared
            // default for errors. The trailing null fills the marker parameter.
            localConstructor.newInstance(errors, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UpdateMerchantCategoryStatusData?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
