/*
 * Reads and writes CardShortageResponseData as a JSON object with a single "errors" key, and hands
 * the list itself to a Moshi adapter for List<NetworkError>. fromJson records in a bit mask which
 * defaulted parameters it found. It then either calls the constructor directly or calls Kotlin's
 * synthetic defaults constructor, which it looks up once by reflection and caches.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CardShortageResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<CardShortageResponseData>() {
    /**
     * Index 0 from selectName stands for "errors"; adding names here shifts the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
        moshi.adapter<List<NetworkError>>(Types.newParameterizedType(List::class.java, NetworkError::class.java),
                emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<CardShortageResponseData>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CardShortageResponseData").append(')')
    }

    override fun fromJson(reader: JsonReader): CardShortageResponseData {
        var errors: List<NetworkError>? = null
        // Each bit stands for one defaulted parameter, and a set bit tells the synthetic
        // constructor to use the default, so -1 starts with every parameter defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected because the property is non-null; only a
                    // missing key falls back to the empty-list default.
                    errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
                            "errors", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // This branch is reached only after errors was read, so the cast never sees null; an
        // object without the key leaves mask0 at -1.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CardShortageResponseData(errors as List<NetworkError>)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CardShortageResponseData> =
                    this.constructorRef ?:
                            CardShortageResponseData::class.java.getDeclaredConstructor(java.util.List::class.java,
                                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                // The constructor is cached in a volatile field so later calls
                                // skip the lookup; two threads racing here just look it up twice
                                // and store the same constructor.
                                this.constructorRef = it
                            }
            return localConstructor.newInstance(errors, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CardShortageResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

}
