/*
 * Reads and writes a SigninInResponse as a JSON object with one "signIn" key through Moshi,
 * passing the nested value to a SignIn adapter obtained from the Moshi instance. fromJson records
 * in a bit mask whether the key appeared. It then builds the object either through its normal
 * constructor or, when the key was absent, through a reflected defaults constructor that is looked
 * up when first needed and then cached. toJson throws on a null value and otherwise always writes
 * the key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SigninInResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SigninInResponse>() {
    /**
     * Index 0 of these options is the only name fromJson acts on, and selectName returns -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("signIn")

    private val nullableSignInAdapter: JsonAdapter<SignIn?> =
        moshi.adapter(SignIn::class.java, emptySet(), "signIn")

    @Volatile
    private var constructorRef: Constructor<SigninInResponse>? = null

    /**
     * A capacity of 38 is exactly 21 characters of prefix, 16 of the class name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("SigninInResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SigninInResponse {
        reader.beginObject()
        var signIn: SignIn? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    signIn = nullableSignInAdapter.fromJson(reader)
                    // Clearing bit 0 marks the key as read, even when its JSON value was null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return SigninInResponse(
                signIn = signIn
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = SigninInResponse::class.java.getDeclaredConstructor(SignIn::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            return localConstructor.newInstance(signIn, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SigninInResponse?) {
        if (null == value_) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("signIn")
        nullableSignInAdapter.toJson(writer, value_.signIn)
        writer.endObject()
    }
}
