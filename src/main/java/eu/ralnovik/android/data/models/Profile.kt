/*
 * Profile is a user record that Moshi reads from and writes to JSON and that Android passes
 * between components as a Parcelable. Moshi maps the "__typename" key onto the Typename enum.
 * Parcelling is written by hand. writeToParcel writes the fields in a fixed order and puts a 0/1
 * int flag before each nullable nested object and before age. CREATOR reads them back in that same
 * order, so the two methods must always change together.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import eu.ralnovik.android.data.models.shared.CoverJson
import timber.log.Timber

/**
 * Every property has a default, so JSON that lacks any key still builds a Profile; a record with
 * no __typename becomes TeenUser.
 */
@JsonClass(generateAdapter = true)
data class Profile(
        @Json(name = "__typename")
        val typename: Typename = Typename.TeenUser,
        override val id: String? = null,
        override val firstName: String? = null,
        override val lastName: String? = null,
        override val username: String? = null,
        override val avatar: Image? = null,
        override val hasBankAccount: Boolean = false,
        override val claimId: String? = null,
        val birthday: String? = null,
        val placeOfBirth: String? = null,
        val age: Int? = null,
        val shippingAddress: Address? = null,
        val homeAddress: Address? = null,
        val email: String? = null,
        val phoneNumber: String? = null,
        val referralCode: String? = null,
        val isSurprise: Boolean = false,
        val cover: CoverJson? = null
) : User() {

        /**
         * Constant names must match the JSON __typename strings exactly, because they are also
         * written to and read from the parcel by name.
         */
        @JsonClass(generateAdapter = false)
        enum class Typename {
                ParentUser,
                AdultUser,
                LegacyUser,
                TeenUser
        }

        companion object {
                /**
                 * JvmField exposes CREATOR as a static field, which is where the Android
                 * Parcelable mechanism looks for it.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
                        // Arguments are read by position in constructor order, mirroring
                        // writeToParcel. The !! and valueOf throw if the typename string is
                        // missing or is not a constant name. For each flagged value the flag is
                        // read first: age 30 was written as 1 then 30 and comes back as 30, while
                        // a 0 flag yields null without reading any further value.
                        override fun createFromParcel(parcel: Parcel): Profile {
                                return Profile(
                                        Typename.valueOf(parcel.readString()!!),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        if (parcel.readInt() == 0) null else parcelableCreator<Image>().createFromParcel(parcel),
                                        parcel.readInt() != 0,
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        if (parcel.readInt() == 0) null else parcel.readInt(),
                                        if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                                        if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readInt() != 0,
                                        if (parcel.readInt() == 0) null else parcelableCreator<CoverJson>().createFromParcel(parcel)
                                )
                        }

                        // Each slot starts as null; the caller fills the array.
                        override fun newArray(size: Int): Array<Profile?> {
                                return arrayOfNulls(size)
                        }
                }

                /**
                 * A null input is parsed as "{}", which yields a Profile with only default values.
                 * Any parse failure is logged and turned into null rather than thrown.
                 */
                fun fromJson(json: String?): Profile? = try {
                        Moshi.Builder()
                                .add(KotlinJsonAdapterFactory())
                                .build()
                                .adapter(Profile::class.java)
                                .fromJson(json ?: "{}")
                } catch (e: Exception) {
                        Timber.e(e)
                        null
                }
        }

        /**
         * A new Moshi instance is built on every call, the same way fromJson builds one.
         */
        fun toJson() = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build().adapter(Profile::class.java)
                .toJson(this)

        /**
         * The write order here is the read order in CREATOR; inserting, removing or reordering a
         * field in only one of them shifts every later read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(typename.name)
                parcel.writeString(id)
                parcel.writeString(firstName)
                parcel.writeString(lastName)
                parcel.writeString(username)
                // Flag 1 means the nested object's own fields follow directly in the parcel.
                if (avatar == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        avatar.writeToParcel(parcel, flags)
                }
                // Booleans are written as 1 or 0, and CREATOR treats any nonzero value as true.
                parcel.writeInt(if (hasBankAccount) 1 else 0)
                parcel.writeString(claimId)
                parcel.writeString(birthday)
                parcel.writeString(placeOfBirth)
                // age uses both a presence flag and a value, so a null age and an age of 0 stay
                // distinct.
                if (age == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(age)
                }
                if (shippingAddress == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        shippingAddress.writeToParcel(parcel, flags)
                }
                if (homeAddress == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        homeAddress.writeToParcel(parcel, flags)
                }
                parcel.writeString(email)
                parcel.writeString(phoneNumber)
                parcel.writeString(referralCode)
                parcel.writeInt(if (isSurprise) 1 else 0)
                // cover is written last, so CREATOR must read it last.
                if (cover == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        cover.writeToParcel(parcel, flags)
                }
        }
}
