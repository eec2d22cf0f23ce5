/*
 * Describes one membership: a member, whether it is primary, its status and category, and a
 * nickname that defaults to the member's profile first name. It also writes itself to an Android
 * Parcel and is read back through CREATOR. Both sides must handle the fields in the same order.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Memberships(
        val member: Me? = null,
        val primary: Boolean = false,
        val status: ObratroStatus? = null,
        val type: Me.UserCategory? = null,
        val nickname: String? = member?.profile?.firstName) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field is preceded by a 0/1 flag, so the reader knows whether a value
        // follows.
        if (member == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            member.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (primary) 1 else 0)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enums travel by name, and the reader's valueOf throws on a name that is not a
            // constant of that enum.
            parcel.writeString(status.name)
        }
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
        parcel.writeString(nickname)
    }

    class Creator : Parcelable.Creator<Memberships> {
        override fun createFromParcel(parcel: Parcel): Memberships {
            // Arguments are read in the exact order writeToParcel wrote them. Nickname is passed
            // explicitly, so a null nickname stays null rather than taking the member-based
            // default.
            return Memberships(
                    if (parcel.readInt() == 0) null else Me.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else ObratroStatus.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else Me.UserCategory.valueOf(parcel.readString()!!),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Memberships?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Memberships> = Creator()
    }
}
