/*
 * Converts UpdateProfile to and from JSON with Moshi, delegating the profile to a Profile adapter
 * and both strings to one String adapter. fromJson reads keys in any order and tracks which of the
 * three appeared in a bit mask. When all three appeared it calls the constructor directly;
 * otherwise it passes the mask to the Kotlin default-arguments constructor, cached in
 * constructorRef after one reflective lookup. toJson writes all three names every time.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UpdateProfileJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateProfile>() {
    /**
     * Indices 0, 1 and 2 map to bits 0, 1 and 2 of mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profile", "email",
            "fundsOrigin")

    private val nullableProfileAdapter: JsonAdapter<Profile?> = moshi.adapter(Profile::class.java,
            emptySet(), "profile")

    /**
     * One adapter serves both email and fundsOrigin.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "email")

    /**
     * Capacity 35 is the exact result length: 21 + 13 + 1 characters.
     */
    override fun toString(): String = buildString(35) {
			    append("GeneratedJsonAdapter(").append("UpdateProfile").append(')') }

    override fun fromJson(reader: JsonReader): UpdateProfile {
        reader.beginObject()

        var profile: Profile? = null
        var email: String? = null
        var fundsOrigin: String? = null
        // Starts as all ones; each key found clears its bit, so remaining low bits name missing
        // properties.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    profile = nullableProfileAdapter.fromJson(reader)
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

        // 0xfffffff8 is -1 with bits 0 to 2 cleared. For example, a body with only email yields
        // 0xfffffffd, so the reflective branch runs.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            UpdateProfile(
                    profile = profile,
                    email = email,
                    fundsOrigin = fundsOrigin
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UpdateProfile> =
                    this.constructorRef ?: UpdateProfile::class.java.getDeclaredConstructor(Profile::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // For that email-only case, bits 0 and 2 stay set, so profile and fundsOrigin take
            // their null defaults.
            localConstructor.newInstance(
                    profile,
                    email,
                    fundsOrigin,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateProfile?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile")
        // A null property still reaches its adapter, so the writer's serializeNulls setting
        // decides whether it is written or dropped.
        nullableProfileAdapter.toJson(writer, value_.profile)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("fundsOrigin")
        nullableStringAdapter.toJson(writer, value_.fundsOrigin)
        writer.endObject()
    }

    /**
     * Looked up once, on the first partial object, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateProfile>? = null
}
