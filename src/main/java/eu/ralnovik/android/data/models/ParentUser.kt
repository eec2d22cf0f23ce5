/*
 * Parent account profile extending User. The generated ParentUserJsonAdapter reads it from JSON,
 * and it is parcelled by hand. writeToParcel emits the fields in declaration order, putting a
 * leading 0/1 int before each nullable non-string value, and Creator reads them back in exactly
 * that order. Adding, removing or moving a field needs the same change in both.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParentUser(
    override val id: String?,
    override val firstName: String? = null,
    override val lastName: String? = null,
    override val username: String? = null,
    override val avatar: Image? = null,
    override val hasBankAccount: Boolean = false,
    override val claimId: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val hasTopupCard: Boolean? = false,
) : User(), Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(username)
        // 0 marks a missing avatar. A 1 is followed by the Image's own parcel data, which Creator
        // reads with Image's parcelable creator.
        if (avatar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            avatar.writeToParcel(out, flags)
        }
        // Booleans travel as ints: true is 1 and false is 0.
        out.writeInt(if (hasBankAccount) 1 else 0)
        out.writeString(claimId)
        out.writeString(email)
        out.writeString(phoneNumber)
        // Two ints encode three states: 0 alone for null, or 1 followed by 1 or 0 for true or
        // false. For example, false is written as 1, 0.
        if (hasTopupCard == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasTopupCard) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<ParentUser> {
        /**
         * The arguments are positional, so each read must match the write at the same position in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): ParentUser = ParentUser(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<Image>().createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ParentUser?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentUser> = Creator()
    }
}
