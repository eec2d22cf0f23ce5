/*
 * Converts User to and from JSON for Moshi. One string adapter is shared by all six string fields,
 * with separate Image and Boolean adapters. fromJson clears one mask bit per field read, bits 0
 * through 7 in options order. It then uses the plain constructor when all eight fields appeared
 * and otherwise the cached default-argument constructor. toJson passes all eight fields to the
 * writer in declaration order, reading them through their getters, so a subclass override is what
 * gets written.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * A name's index in this list is the number selectName returns and also the mask bit its field
     * clears, so the order must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "firstName", "lastName", "username", "nickname", "avatar", "hasBankAccount", "claimId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableImageAdapter: JsonAdapter<Image?> =
        moshi.adapter(Image::class.java, emptySet(), "avatar")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasBankAccount")

    @Volatile
    private var constructorRef: Constructor<User>? = null

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')') }

    override fun fromJson(reader: JsonReader): User {
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var username: String? = null
        var nickname: String? = null
        var avatar: Image? = null
        // This is a placeholder only. If hasBankAccount is absent, its bit stays set and the
        // constructor supplies the declared default instead.
        var hasBankAccount: Boolean = false
        var claimId: String? = null
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // firstName
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // lastName
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // username
                    username = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // nickname
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // avatar
                    avatar = nullableImageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // hasBankAccount
                    hasBankAccount = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hasBankAccount", "hasBankAccount", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // claimId
                    claimId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names are skipped together with their whole values, nested objects
                    // included, so extra fields do not fail the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All eight bits cleared leaves 0xffffff00. Example: {"id":"1","hasBankAccount":true}
        // clears bits 0 and 6, leaving 0xffffffbe, so the else branch runs and the six other
        // fields take their defaults.
        return if (mask0 == 0xffffff00.toInt()) {
            User(
                id = id,
                firstName = firstName,
                lastName = lastName,
                username = username,
                nickname = nickname,
                avatar = avatar,
                hasBankAccount = hasBankAccount,
                claimId = claimId
            )
        } else {
            // The parameter types must match User's constructor exactly: Boolean's primitive type
            // for hasBankAccount, then the Int mask and the marker type. A property added to User
            // needs a matching entry here, in fromJson and in toJson.
            val localConstructor = constructorRef ?: User::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Image::class.java, Boolean::class.javaPrimitiveType,
                    String::class.java, kotlin.Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also{ constructorRef = it }
            // Values at positions whose bit is set are never used, so the placeholder nulls and
            // false passed for absent fields are replaced by the declared defaults.
            localConstructor.newInstance(
                id,
                firstName,
                lastName,
                username,
                nickname,
                avatar,
                hasBankAccount,
                claimId,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("avatar")
        nullableImageAdapter.toJson(writer, value_.avatar)
        writer.name("hasBankAccount")
        // booleanAdapter always receives a non-null value here, since the property cannot be null.
        booleanAdapter.toJson(writer, value_.hasBankAccount)
        writer.name("claimId")
        nullableStringAdapter.toJson(writer, value_.claimId)
        writer.endObject()
    }
}
