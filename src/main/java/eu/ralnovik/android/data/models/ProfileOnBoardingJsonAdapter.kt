/*
 * Converts ProfileOnBoarding to and from JSON using the same mask scheme as ProfileJsonAdapter,
 * over seven nullable keys. fromJson decodes each recognized key into a local and clears that
 * key's bit in mask0. If all seven keys were present, the plain constructor runs. Otherwise a
 * cached reflective default-argument constructor receives the mask, so missing properties take
 * their defaults. toJson names every key in options order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileOnBoardingJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileOnBoarding>() {

    /**
     * Indices 0 to 6 here must match the when branches, the mask bits 1 shl 0 to 1 shl 6 and the
     * constructor argument order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "firstName",
        "lastName",
        "username",
        "birthday",
        "placeOfBirth",
        "shippingAddress",
    )

    /**
     * Shared by all six String? properties; "id" only labels lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val nullableAddressAdapter: JsonAdapter<Address?> =
        moshi.adapter(
            Address::class.java,
            emptySet(),
            "shippingAddress",
        )

    /**
     * Filled on the first read that lacks a key and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<ProfileOnBoarding>? = null

    /**
     * Null properties go to the adapters; the writer's serializeNulls setting decides whether
     * those pairs are emitted.
     */
    override fun toJson(writer: JsonWriter, value_: ProfileOnBoarding?) {
        val value = value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.name("firstName")
        this.nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        this.nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("username")
        this.nullableStringAdapter.toJson(writer, value.username)
        writer.name("birthday")
        this.nullableStringAdapter.toJson(writer, value.birthday)
        writer.name("placeOfBirth")
        this.nullableStringAdapter.toJson(writer, value.placeOfBirth)
        writer.name("shippingAddress")
        this.nullableAddressAdapter.toJson(writer, value.shippingAddress)
        writer.endObject()
    }

    /**
     * No key is required and none throws on null, because every property is nullable. For example,
     * {"id":"a","birthday":null} gives mask0 = -1 & ~1 & ~16 = -18. The reflective branch then
     * runs with birthday explicitly null and the other five properties defaulted.
     */
    override fun fromJson(reader: JsonReader): ProfileOnBoarding {
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var username: String? = null
        var birthday: String? = null
        var placeOfBirth: String? = null
        var shippingAddress: Address? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName does not consume an unknown name, hence both skips.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    firstName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    lastName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    username = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    birthday = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    placeOfBirth = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    shippingAddress = this.nullableAddressAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // -128 is ~0x7F: bits 0 to 6 are cleared only when all seven keys were read.
        if (mask0 == -128) {
            @Suppress("UNCHECKED_CAST")
            return ProfileOnBoarding(
                id = id,
                firstName = firstName,
                lastName = lastName,
                username = username,
                birthday = birthday,
                placeOfBirth = placeOfBirth,
                shippingAddress = shippingAddress,
            )
        } else {
            val localConstructorRef = this.constructorRef
            // Kotlin's default-argument constructor takes seven property types, the Int mask and
            // DefaultConstructorMarker. This list must track ProfileOnBoarding's parameters, or
            // the lookup throws NoSuchMethodException.
            val constructorRef = localConstructorRef ?: ProfileOnBoarding::class.java.getDeclaredConstructor(
                String::class.java,  // id: String?
                String::class.java,  // firstName: String?
                String::class.java,  // lastName: String?
                String::class.java,  // username: String?
                String::class.java,  // birthday: String?
                String::class.java,  // placeOfBirth: String?
                Address::class.java,  // shippingAddress: Address?
                Int::class.javaPrimitiveType,  // mask0: Int
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Set bits select the null defaults, and the final null fills the marker slot.
            return constructorRef.newInstance(
                id,
                firstName,
                lastName,
                username,
                birthday,
                placeOfBirth,
                shippingAddress,
                mask0,
                null,
            )
        }
    }

    /**
     * 39 is the exact length of "GeneratedJsonAdapter(ProfileOnBoarding)": 21 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ProfileOnBoarding").append(')')
    }
}
