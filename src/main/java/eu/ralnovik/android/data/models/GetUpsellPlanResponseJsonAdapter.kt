/*
 * Maps JSON to and from GetUpsellPlanResponse, whose optional "me" property defaults to null.
 * fromJson records in a bit mask whether "me" was seen. If it was seen, the public constructor is
 * called. Otherwise a reflective constructor takes the mask and applies the Kotlin default. toJson
 * always writes "me", as JSON null when the property is null.
 */
package eu.ralnovik.android.data.models


import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetUpsellPlanResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetUpsellPlanResponse>() {

    /**
     * This holds the reflective constructor, looked up once and reused. It is marked volatile so a
     * value set on one thread is seen by others, and two threads racing only repeat the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetUpsellPlanResponse>? = null

    override fun toString(): String =
        StringBuilder(43).apply {
            append("GeneratedJsonAdapter(").append("GetUpsellPlanResponse").append(')')
        }.toString()

    private val options: JsonReader.Options = JsonReader.Options.of("me")

    private val nullableMeAdapter: JsonAdapter<Me?> =
        moshi.adapter(Me::class.java, emptySet(), "me")

    override fun fromJson(reader: JsonReader): GetUpsellPlanResponse {
        // Every bit starts set, meaning no property has been seen yet; bit 0 stands for "me".
        var result: Int = -1
        reader.beginObject()
        var me: Me? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    me = nullableMeAdapter.fromJson(reader)
                    // Bit 0 is cleared whenever the key appears, even if its value is null.
                    result = result and 1.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE is -1 with bit 0 cleared. For example, {"me":null} gives -2 and uses this
        // branch, while {} leaves -1 and takes the default path.
        return if (result == 0xFFFFFFFE.toInt()) {
            GetUpsellPlanResponse(
                me = me
            )
        } else {
            // Absent properties go through the synthetic constructor that applies the defaults
            val _constructorCache = this.constructorRef
                ?: GetUpsellPlanResponse::class.java.getDeclaredConstructor(Me::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Any bit still set in the mask tells the constructor to use that parameter's default.
            // The trailing null fills the marker parameter.
            _constructorCache.newInstance(me, result, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetUpsellPlanResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("me")
        nullableMeAdapter.toJson(writer, value_.me)
        writer.endObject()
    }
}
