/*
 * Converts Profile objects to and from JSON objects with Moshi. Child adapters for each property
 * type are fetched once from the Moshi instance, and the options table maps JSON keys to the
 * indices that fromJson switches on. Reading stores each value in a local and clears one bit of an
 * Int mask per key seen. The mask then picks either Profile's plain constructor or a cached
 * reflective default-argument constructor that fills in the keys that were missing. Writing names
 * all eighteen keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.shared.CoverJson
import java.lang.reflect.Constructor

class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {

    /**
     * selectName returns a key's position in this list, so index n must match branch n in
     * fromJson, mask bit 1 shl n and the n-th reflective constructor argument; inserting a key
     * shifts all of them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "__typename",
        "id",
        "firstName",
        "lastName",
        "username",
        "avatar",
        "hasBankAccount",
        "claimId",
        "birthday",
        "placeOfBirth",
        "age",
        "shippingAddress",
        "homeAddress",
        "email",
        "phoneNumber",
        "referralCode",
        "isSurprise",
        "cover",
    )

    /**
     * A null returned by this adapter is turned into an exception in fromJson, so "__typename"
     * never yields null.
     */
    private val typenameAdapter: JsonAdapter<Profile.Typename> =
        moshi.adapter(
            Profile.Typename::class.java,
            emptySet(),
            "typename",
        )

    /**
     * One adapter serves every String? property, not only id; Moshi uses the third argument only
     * to label a failed adapter lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val nullableImageAdapter: JsonAdapter<Image?> =
        moshi.adapter(
            Image::class.java,
            emptySet(),
            "avatar",
        )

    /**
     * Shared by hasBankAccount and isSurprise, and fromJson still checks both for a null result.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "hasBankAccount",
        )

    /**
     * javaObjectType asks for java.lang.Integer rather than int, so age can be read and written as
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "age",
        )

    /**
     * Shared by shippingAddress and homeAddress.
     */
    private val nullableAddressAdapter: JsonAdapter<Address?> =
        moshi.adapter(
            Address::class.java,
            emptySet(),
            "shippingAddress",
        )

    private val nullableCoverJsonAdapter: JsonAdapter<CoverJson?> =
        moshi.adapter(
            CoverJson::class.java,
            emptySet(),
            "cover",
        )

    /**
     * Filled by fromJson the first time a key is missing. If threads race, each may look it up and
     * store an equivalent Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    /**
     * Null properties are handed to their adapters; whether such a name/null pair is emitted
     * follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Profile?) {
        val value = value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("__typename")
        this.typenameAdapter.toJson(writer, value.typename)
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.name("firstName")
        this.nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        this.nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("username")
        this.nullableStringAdapter.toJson(writer, value.username)
        writer.name("avatar")
        this.nullableImageAdapter.toJson(writer, value.avatar)
        writer.name("hasBankAccount")
        this.booleanAdapter.toJson(writer, value.hasBankAccount)
        writer.name("claimId")
        this.nullableStringAdapter.toJson(writer, value.claimId)
        writer.name("birthday")
        this.nullableStringAdapter.toJson(writer, value.birthday)
        writer.name("placeOfBirth")
        this.nullableStringAdapter.toJson(writer, value.placeOfBirth)
        writer.name("age")
        this.nullableIntAdapter.toJson(writer, value.age)
        writer.name("shippingAddress")
        this.nullableAddressAdapter.toJson(writer, value.shippingAddress)
        writer.name("homeAddress")
        this.nullableAddressAdapter.toJson(writer, value.homeAddress)
        writer.name("email")
        this.nullableStringAdapter.toJson(writer, value.email)
        writer.name("phoneNumber")
        this.nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("referralCode")
        this.nullableStringAdapter.toJson(writer, value.referralCode)
        writer.name("isSurprise")
        this.booleanAdapter.toJson(writer, value.isSurprise)
        writer.name("cover")
        this.nullableCoverJsonAdapter.toJson(writer, value.cover)
        writer.endObject()
    }

    /**
     * A repeated key overwrites the earlier value and leaves the bit cleared. For example, a body
     * with only "id" and "cover" leaves mask0 = -1 & ~2 & ~131072 = -131075. That takes the
     * reflective branch, where default-argument handling supplies the other sixteen properties.
     */
    override fun fromJson(reader: JsonReader): Profile {
        var typename: Profile.Typename? = null
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var username: String? = null
        var avatar: Image? = null
        // Starts non-null because the reflective constructor takes a primitive boolean here, and
        // null could not be unboxed; while bit 6 stays set, the constructor ignores this value.
        var hasBankAccount: Boolean? = false
        var claimId: String? = null
        var birthday: String? = null
        var placeOfBirth: String? = null
        var age: Int? = null
        var shippingAddress: Address? = null
        var homeAddress: Address? = null
        var email: String? = null
        var phoneNumber: String? = null
        var referralCode: String? = null
        // Same reasoning as hasBankAccount, for bit 16.
        var isSurprise: Boolean? = false
        var cover: CoverJson? = null
        // All bits set; a set bit means that property was not seen. Bits 0 to 17 follow option
        // indices 0 to 17, and bits 18 to 31 stay set throughout.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // whole value, nested objects included, must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // The exception from Util.unexpectedNull names the property and the JSON key
                    // and carries the reader's path.
                    typename =
                        this.typenameAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "typename",
                                "__typename",
                                reader,
                            )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // An explicit JSON null still clears the bit, so null replaces the constructor
                    // default instead of falling back to it.
                    id = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    firstName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    lastName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    username = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    avatar = this.nullableImageAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    // The same no-null rule as __typename applies here and to isSurprise.
                    hasBankAccount =
                        this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasBankAccount",
                                "hasBankAccount",
                                reader,
                            )
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    claimId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    birthday = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }

                9 -> {
                    placeOfBirth = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }

                10 -> {
                    age = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }

                11 -> {
                    shippingAddress = this.nullableAddressAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }

                12 -> {
                    homeAddress = this.nullableAddressAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }

                13 -> {
                    email = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }

                14 -> {
                    phoneNumber = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }

                15 -> {
                    referralCode = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }

                16 -> {
                    isSurprise =
                        this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isSurprise",
                                "isSurprise",
                                reader,
                            )
                    mask0 = mask0 and 65536.inv()
                }

                17 -> {
                    cover = this.nullableCoverJsonAdapter.fromJson(reader)
                    mask0 = mask0 and 131072.inv()
                }
            }
        }
        reader.endObject()
        // -262144 is ~0x3FFFF: bits 0 to 17 cleared. So this branch runs only when every key was
        // present, and the plain constructor gets all values directly.
        if (mask0 == -262144) {
            // With every bit cleared, typename and both Booleans were assigned by branches that
            // throw rather than store null, so the cast and the !! operators hold.
            @Suppress("UNCHECKED_CAST")
            return Profile(
                typename = typename as Profile.Typename,
                id = id,
                firstName = firstName,
                lastName = lastName,
                username = username,
                avatar = avatar,
                hasBankAccount = hasBankAccount!!,
                claimId = claimId,
                birthday = birthday,
                placeOfBirth = placeOfBirth,
                age = age,
                shippingAddress = shippingAddress,
                homeAddress = homeAddress,
                email = email,
                phoneNumber = phoneNumber,
                referralCode = referralCode,
                isSurprise = isSurprise!!,
                cover = cover,
            )
        } else {
            // Reads the volatile field once so that the null check and the use see the same value.
            val localConstructorRef = this.constructorRef
            // Kotlin's default-argument constructor takes the eighteen property types in this
            // order, then the Int mask and DefaultConstructorMarker. If Profile's parameters
            // change, this list must follow or getDeclaredConstructor throws
            // NoSuchMethodException.
            val constructorRef = localConstructorRef ?: Profile::class.java.getDeclaredConstructor(
                Profile.Typename::class.java,  // typename: Profile.Typename
                String::class.java,  // id: String?
                String::class.java,  // firstName: String?
                String::class.java,  // lastName: String?
                String::class.java,  // username: String?
                Image::class.java,  // avatar: Image?
                Boolean::class.javaPrimitiveType,  // hasBankAccount: Boolean
                String::class.java,  // claimId: String?
                String::class.java,  // birthday: String?
                String::class.java,  // placeOfBirth: String?
                Int::class.javaObjectType,  // age: Int?
                Address::class.java,  // shippingAddress: Address?
                Address::class.java,  // homeAddress: Address?
                String::class.java,  // email: String?
                String::class.java,  // phoneNumber: String?
                String::class.java,  // referralCode: String?
                Boolean::class.javaPrimitiveType,  // isSurprise: Boolean
                CoverJson::class.java,  // cover: CoverJson?
                Int::class.javaPrimitiveType,  // mask0: Int
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Each set bit in mask0 makes the constructor use that parameter's default and ignore
            // the value passed. The trailing null fills the marker slot.
            return constructorRef.newInstance(
                typename,
                id,
                firstName,
                lastName,
                username,
                avatar,
                hasBankAccount,
                claimId,
                birthday,
                placeOfBirth,
                age,
                shippingAddress,
                homeAddress,
                email,
                phoneNumber,
                referralCode,
                isSurprise,
                cover,
                mask0,
                null,
            )
        }
    }

    /**
     * 29 is the exact length of "GeneratedJsonAdapter(Profile)": 21 + 7 + 1 characters.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Profile").append(')')
    }
}
