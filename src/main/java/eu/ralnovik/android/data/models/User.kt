/*
 * Holds a user's profile fields, which Moshi reads from JSON and Android passes through Parcels.
 * Equality ignores nickname. writeToParcel and Creator must keep the same field order.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class User(
    open val id: String? = null,
    open val firstName: String? = null,
    open val lastName: String? = null,
    open val username: String? = null,
    open val nickname: String? = null,
    open val avatar: Image? = null,
    open val hasBankAccount: Boolean = false,
    open val claimId: String? = null
) : Parcelable {

    /**
     * Appends lastName after one space only when it is non-null. A and B give "A B", a null
     * lastName gives "A", and a null firstName with B gives " B".
     */
    fun displayName(): String {
        return StringBuilder()
            .append(firstName ?: "")
            .apply { if (lastName != null) append(" $lastName") }
            .toString()
    }

    fun displayUserName(): String? {
        return if (username.isNullOrEmpty()) null else "@$username"
    }

    /**
     * nickname is left out, so users differing only by nickname compare equal; hashCode leaves it
     * out too, to match.
     */
    override fun equals(other: Any?): Boolean {
        // The is check accepts subclasses, so a subclass instance can equal a plain User.
        return other is User && id == other.id && firstName == other.firstName && lastName == other.lastName && username == other.username && avatar == other.avatar &&
            hasBankAccount == other.hasBankAccount && claimId == other.claimId
    }

    override fun hashCode(): Int {
        return listOf(id, firstName, lastName, username, avatar, hasBankAccount, claimId).hashCode()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(username)
        parcel.writeString(nickname)
        // The avatar is read once into a local so it can be smart-cast, since an open property's
        // getter could return a different value on each read.
        val avatar = this.avatar
        if (avatar == null) {
            // The 0 or 1 flag tells createFromParcel whether an Image follows.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            avatar.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (hasBankAccount) 1 else 0)
        parcel.writeString(claimId)
    }

    class Creator : Parcelable.Creator<User> {
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): User {
            // Reads in exactly the order writeToParcel wrote, including the avatar flag. It always
            // builds a plain User, whatever subclass was written.
            return User(
                id = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                username = parcel.readString(),
                nickname = parcel.readString(),
                avatar = if (parcel.readInt() != 0) parcelableCreator<Image>().createFromParcel(parcel) else null,
                hasBankAccount = parcel.readInt() != 0,
                claimId = parcel.readString()
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
