/*
 * Carries an applied code's value, duration text, duration type and message as a Parcelable, so it
 * can be passed inside a Bundle.
 */
package codeapply

import android.os.Parcel
import android.os.Parcelable

data class CodeApplyEntity(
    val value: String,
    val duration: String,
    val durationType: Int,
    val msg: Int
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them; a null string in the parcel
     * throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    companion object CREATOR : Parcelable.Creator<CodeApplyEntity> {
        override fun createFromParcel(parcel: Parcel): CodeApplyEntity {
            return CodeApplyEntity(parcel)
        }

        override fun newArray(size: Int): Array<CodeApplyEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(duration)
        parcel.writeInt(durationType)
        parcel.writeInt(msg)
    }

    override fun describeContents(): Int {
        return 0
    }
}
