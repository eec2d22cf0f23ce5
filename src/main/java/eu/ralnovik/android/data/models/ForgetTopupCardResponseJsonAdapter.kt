/*
 * Converts ForgetTopupCardResponse to and from a JSON object with the single recognised key
 * "forgetTopupCard", whose value goes through Moshi's nullable TopupAccount adapter. Reading skips
 * other keys and tracks in a bit mask whether the key appeared. It then picks the plain
 * constructor or a cached reflective defaults constructor to match.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ForgetTopupCardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ForgetTopupCardResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("forgetTopupCard")

    private val nullableTopupAccountAdapter: JsonAdapter<TopupAccount?> = moshi.adapter(
        TopupAccount::class.java, setOf(), "forgetTopupCard"
    )

    @Volatile
    private var constructorRef: Constructor<ForgetTopupCardResponse>? = null

    override fun toString(): String =
        buildString(45) { append("GeneratedJsonAdapter").append('(').append("ForgetTopupCardResponse").append(')') }

    override fun fromJson(reader: JsonReader): ForgetTopupCardResponse {
        var forgetTopupCard: TopupAccount? = null

        // -1 has every bit set; reading the key clears bit 0, leaving -2, which selects the plain
        // constructor.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted and still clears bit 0. So {"forgetTopupCard":null}
                    // builds through the plain constructor with null, while {} goes through the
                    // defaults constructor with the mask left at -1.
                    forgetTopupCard = nullableTopupAccountAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A cleared bit 0 means "forgetTopupCard" was read; otherwise the defaults constructor supplies it.
        if (mask0 == 0xfffffffe.toInt()) {
            return ForgetTopupCardResponse(
                forgetTopupCard = forgetTopupCard
            )
        } else {
            // The reflective lookup runs only while constructorRef is empty, and its result is
            // kept for later calls; the trailing null is passed for the marker parameter.
            val localConstructor: Constructor<ForgetTopupCardResponse> = this.constructorRef ?: ForgetTopupCardResponse::class.java.getDeclaredConstructor(
                TopupAccount::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(forgetTopupCard,mask0,null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ForgetTopupCardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("forgetTopupCard")
        nullableTopupAccountAdapter.toJson(writer, value_.forgetTopupCard)
        writer.endObject()
    }
}
