/*
 * Converts SigninInWithProviderResponse to and from a JSON object whose only recognised key is
 * "signInWithProvider", passing the nested value to a SignInWithProvider adapter from Moshi.
 * Parsing skips unknown keys and records in mask0 whether the known key was present. After the
 * object closes, it picks between the plain constructor and a cached reflective constructor that
 * lets the class apply its null default. Writing requires a non-null value.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SigninInWithProviderResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SigninInWithProviderResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("signInWithProvider")

    private val nullableSignInWithProviderAdapter: JsonAdapter<SignInWithProvider?> =
        moshi.adapter(SignInWithProvider::class.java, emptySet(), "signInWithProvider")

    @Volatile
    private var constructorRef: Constructor<SigninInWithProviderResponse>? = null

    /**
     * The capacity of 50 is 21 + 28 + 1 characters of the built string.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("SigninInWithProviderResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SigninInWithProviderResponse {
        reader.beginObject()
        var signInWithProvider: SignInWithProvider? = null
        // With all bits set, every parameter still uses its default, and reading the key clears
        // bit 0.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    signInWithProvider = nullableSignInWithProviderAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // For {"signInWithProvider": {...}} the mask becomes 0xfffffffe and this branch runs. For
        // {} or {"other": 1} the mask stays -1, so the defaults constructor receives -1 and the
        // property takes its declared null.
        if (mask0 == 0xfffffffe.toInt()) {
            return SigninInWithProviderResponse(
                signInWithProvider = signInWithProvider
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = SigninInWithProviderResponse::class.java.getDeclaredConstructor(SignInWithProvider::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            return localConstructor.newInstance(signInWithProvider, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SigninInWithProviderResponse?) {
        if (null == value_) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("signInWithProvider")
        nullableSignInWithProviderAdapter.toJson(writer, value_.signInWithProvider)
        writer.endObject()
    }
}
