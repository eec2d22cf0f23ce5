/*
 * Serializes UpdateProfileOnBoarding with Moshi, using a ProfileOnBoarding adapter for profile and
 * a shared String adapter for email and fundsOrigin. During fromJson each recognised key stores
 * its value and clears one bit of mask0. The final mask picks the construction path: the plain
 * constructor when every key was seen, or else the reflective default-arguments constructor, kept
 * in constructorRef for later calls. toJson throws on a null object and otherwise writes profile,
 * email and fundsOrigin in that order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UpdateProfileOnBoardingJsonAdapter(moshi: Moshi) :
        JsonAdapter<UpdateProfileOnBoarding>() {
    /**
     * Order matters: the returned index must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profile", "email",
            "fundsOrigin")

    private val nullableProfileOnBoardingAdapter: JsonAdapter<ProfileOnBoarding?> =
            moshi.adapter(ProfileOnBoarding::class.java, emptySet(), "profile")

    /**
     * Also decodes and encodes fundsOrigin.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "email")

    /**
     * 45 equals 21 + 23 + 1, the length of the built string.
     */
    override fun toString(): String = buildString(45) {
			    append("GeneratedJsonAdapter(").append("UpdateProfileOnBoarding").append(')') }

    override fun fromJson(reader: JsonReader): UpdateProfileOnBoarding {
        reader.beginObject()

        var profile: ProfileOnBoarding? = null
        var email: String? = null
        var fundsOrigin: String? = null
        // Bit 0 is profile, bit 1 email, bit 2 fundsOrigin; a set bit means not yet seen.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unrecognised keys are skipped with their values rather than failing the
                    // parse.
                    reader.skipValue()
                }
                0 -> {
                    profile = nullableProfileOnBoardingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    fundsOrigin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // Only an exact 0xfffffff8 (all three bits cleared) takes the direct path. An empty object
        // leaves -1, and the reflective constructor then defaults all three to null.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            UpdateProfileOnBoarding(
                    profile = profile,
                    email = email,
                    fundsOrigin = fundsOrigin
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UpdateProfileOnBoarding> =
                    this.constructorRef ?: UpdateProfileOnBoarding::class.java.getDeclaredConstructor(ProfileOnBoarding::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing null fills the DefaultConstructorMarker slot that the Kotlin defaults
            // constructor requires.
            localConstructor.newInstance(
                    profile,
                    email,
                    fundsOrigin,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateProfileOnBoarding?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile")
        // Null properties are handed on as null, and the writer's serializeNulls setting decides
        // their output.
        nullableProfileOnBoardingAdapter.toJson(writer, value_.profile)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("fundsOrigin")
        nullableStringAdapter.toJson(writer, value_.fundsOrigin)
        writer.endObject()
    }

    /**
     * Null until a decode first misses a key.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateProfileOnBoarding>? = null
}
