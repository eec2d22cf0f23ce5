/*
 * Converts UpdateBlockedCategoryJson to and from a JSON object with one optional key. fromJson
 * walks the object and records in a bit mask whether that key appeared. If it did, fromJson calls
 * the data class constructor directly. If it did not, it calls the reflective default-argument
 * constructor, which it looks up once and caches in constructorRef.
 */
package eu.ralnovik.android.data.models


import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateBlockedCategoryJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateBlockedCategoryJson>() {

    /**
     * selectName returns 0 for "updateMerchantCategoryStatus" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("updateMerchantCategoryStatus")

    private val nullableUpdateMerchantCategoryStatusDataAdapter:
            JsonAdapter<UpdateMerchantCategoryStatusData?> =
        moshi.adapter(UpdateMerchantCategoryStatusData::class.java, emptySet(), "updateMerchantCategoryStatus")

    /**
     * Volatile, so a constructor looked up on one thread is seen by others; two threads racing
     * only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateBlockedCategoryJson>? =
        null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateBlockedCategoryJson)"
    }

    override fun fromJson(reader: JsonReader): UpdateBlockedCategoryJson {
        reader.beginObject()

        var updateMerchantCategoryStatus: UpdateMerchantCategoryStatusData? = null

        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                0 -> {
                    updateMerchantCategoryStatus =
                        nullableUpdateMerchantCategoryStatusDataAdapter.fromJson(reader)
                    // Clearing bit 0 (-1 and -2 = -2) marks the property as seen, and an explicit
                    // JSON null also counts as seen.
                    mask0 = mask0 and -2
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means the key was present, so no default has to be filled in.
        if (mask0 == -2) {
            return UpdateBlockedCategoryJson(
                updateMerchantCategoryStatus
            )
        }
        // Missing properties fall back to their defaults via the synthetic constructor.
        val localConstructor: Constructor<UpdateBlockedCategoryJson> =
            this.constructorRef
                ?: UpdateBlockedCategoryJson::class.java
                    .getDeclaredConstructor(
                        UpdateMerchantCategoryStatusData::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    .also { this.constructorRef = it }
        // mask0 is still -1 here, which tells the constructor to use the property's default; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            updateMerchantCategoryStatus,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateBlockedCategoryJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("updateMerchantCategoryStatus")
        nullableUpdateMerchantCategoryStatusDataAdapter.toJson(
            writer,
            value.updateMerchantCategoryStatus
        )
        writer.endObject()
    }
}
