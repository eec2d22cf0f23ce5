/*
 * Converts GetSharingImgResponse to and from JSON with Moshi, using a list adapter for errors and
 * a nullable Image adapter for the image. fromJson tracks the keys it sees in a bitmask and picks
 * either the primary constructor or the cached default-arguments constructor. Unlike the image,
 * errors rejects an explicit JSON null. toJson writes both keys in declaration order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class GetSharingImgResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetSharingImgResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors", "cardCustomizationImage")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
            emptySet(), "errors")

    private val nullableImageAdapter: JsonAdapter<Image?> =
            moshi.adapter(Image::class.java, emptySet(), "cardCustomizationImage")

    @Volatile
    private var constructorRef: Constructor<GetSharingImgResponse>? = null

    /**
     * 43 is 21 + 21 + 1, the exact length of the text produced.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("GetSharingImgResponse").append(')') }

    override fun fromJson(reader: JsonReader): GetSharingImgResponse = reader.run {
        var errors: List<NetworkError>? = null
        var cardCustomizationImage: Image? = null
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // A JSON null for errors throws here instead of falling back to the empty-list
                    // default, because the property is non-null.
                    errors = listOfNetworkErrorAdapter.fromJson(this) ?: throw Util.unexpectedNull("errors",
                            "errors", this)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    cardCustomizationImage = nullableImageAdapter.fromJson(this)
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
        // A mask of 0xfffffffc means both keys were read, so errors was assigned a non-null value
        // and the cast holds; if errors was absent, bit 0 stays set and the constructor supplies
        // emptyList().
        return if (mask0 == 0xfffffffc.toInt()) {
            GetSharingImgResponse(
                errors as List<NetworkError>,
                cardCustomizationImage
            )
        } else {
            // Looked up reflectively on first use and then reused from constructorRef; the
            // parameter types must follow the property order, followed by the int mask and the
            // marker.
            val localConstructor = this@GetSharingImgResponseJsonAdapter.constructorRef ?:
                GetSharingImgResponse::class.java.getDeclaredConstructor(List::class.java, Image::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@GetSharingImgResponseJsonAdapter.constructorRef = it }
            localConstructor.newInstance(errors,
                    cardCustomizationImage,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetSharingImgResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("errors")
            listOfNetworkErrorAdapter.toJson(writer, value_.errors)
            name("cardCustomizationImage")
            nullableImageAdapter.toJson(writer, value_.cardCustomizationImage)
            endObject()
        }
    }
}
