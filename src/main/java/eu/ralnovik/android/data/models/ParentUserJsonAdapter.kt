/*
 * Reads and writes ParentUser as a JSON object with ten named keys, routing each key to a Moshi
 * adapter for its type. fromJson records in a bitmask which of the keys with Kotlin defaults
 * actually appeared. If all of them appeared, it calls the ordinary constructor. Otherwise it
 * calls Kotlin's synthetic defaults constructor through reflection, so omitted keys get their
 * declared defaults instead of the locals' starting values. toJson writes the keys in a fixed
 * order, and whether null values are emitted depends on the writer's serializeNulls setting.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ParentUserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParentUser>() {
    /**
     * Each name's index here is its case number in fromJson. It is also the bit in mask0 that the
     * case clears: index n clears bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "firstName", "lastName",
        "username", "avatar", "hasBankAccount", "claimId", "email", "phoneNumber", "hasTopupCard")

    /**
     * This one adapter instance reads and writes every nullable String property, not only id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
        emptySet(), "avatar")

    /**
     * Non-nullable Boolean adapter for hasBankAccount. It is kept separate from the nullable one
     * below so that hasTopupCard can hold null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "hasBankAccount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasTopupCard")

    @Volatile
    private var constructorRef: Constructor<ParentUser>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ParentUser").append(')')
    }

    override fun fromJson(reader: JsonReader): ParentUser {
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var username: String? = null
        var avatar: Image? = null
        var hasBankAccount: Boolean = false
        var claimId: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        var hasTopupCard: Boolean? = null
        // Starts with every bit set. Each case clears the bit for its parameter position, so a bit
        // that is still set means "use the default". Bit 0 belongs to id, which has no default,
        // and it is never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id has no default, so an absent key simply leaves it null.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffd clears bit 1, the position of firstName. The later masks clear
                    // bits 2 through 9 in the same way.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    avatar = nullableImageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // A JSON null for hasBankAccount is rejected, not defaulted. Only a missing
                    // key gets false.
                    hasBankAccount = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hasBankAccount", "hasBankAccount", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    claimId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // An explicit JSON null is kept as null. A missing key instead leaves bit 9
                    // set, so the default of false applies.
                    hasTopupCard = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1023 is -1 with bits 1 through 9 cleared (1022 = 0x3fe). That means every defaulted key
        // appeared, no defaults are needed, and the plain constructor runs.
        if (mask0 == -1023) {
            return ParentUser(
                id = id,
                firstName = firstName,
                lastName = lastName,
                username = username,
                avatar = avatar,
                hasBankAccount = hasBankAccount,
                claimId = claimId,
                email = email,
                phoneNumber = phoneNumber,
                hasTopupCard = hasTopupCard
            )
        } else {
            // Kotlin's synthetic constructor takes the ten parameters, then the int mask and a
            // marker. For JSON holding only id and email, mask0 is -1 with bit 7 cleared, which is
            // -129, so every other defaulted parameter takes its declared value.
            val localConstructor: Constructor<ParentUser> = this.constructorRef ?:
                ParentUser::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Image::class.java, Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter. The arguments must follow declaration
            // order to match the signature looked up above.
            return localConstructor.newInstance(
                id,
                firstName,
                lastName,
                username,
                avatar,
                hasBankAccount,
                claimId,
                email,
                phoneNumber,
                hasTopupCard,
                mask0,
                null
            )
        }
    }

    /**
     * Writing has no defaults logic: every property is handed to its adapter, even when it equals
     * its default.
     */
    override fun toJson(writer: JsonWriter, value_: ParentUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // Keys are written in declaration order, the same order as in options.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)

        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)

        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)

        writer.name("avatar")
        nullableImageAdapter.toJson(writer, value_.avatar)

        writer.name("hasBankAccount")
        booleanAdapter.toJson(writer, value_.hasBankAccount)

        writer.name("claimId")
        nullableStringAdapter.toJson(writer, value_.claimId)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)

        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)

        writer.name("hasTopupCard")
        nullableBooleanAdapter.toJson(writer, value_.hasTopupCard)
        writer.endObject()
    }
}
