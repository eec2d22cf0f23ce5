/*
 * Holds a cashback wallet's id, balance, owner, earned total and transactions, decoded from JSON
 * by a Moshi generated adapter and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must write and read fields in the same order: id as a
 * string, then, for each nullable Parcelable field, a 0/1 presence flag followed by its contents
 * only when the flag is 1.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CashbackWallet(
    override val id: String? = null,
    override var balance: Money? = null,
    override val user: Profile? = null,
    var amountEarned: Money? = null,
    var transactions: Nodes<Transaction>?,
) : Parcelable, MoneyAccount {
    /**
     * 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(this.id)
        // The flag is written first because createFromParcel reads it to decide whether any bytes
        // follow; omitting it would shift every later field.
        if (this.balance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.balance!!.writeToParcel(parcel, flags)
        }
        if (this.user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.user!!.writeToParcel(parcel, flags)
        }
        if (this.amountEarned == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.amountEarned!!.writeToParcel(parcel, flags)
        }
        if (this.transactions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.transactions!!.writeToParcel(parcel, flags)
        }
    }

    /**
     * Named CREATOR so Android can find the creator on the class when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CashbackWallet> {
        override fun createFromParcel(parcel: Parcel): CashbackWallet =
            CashbackWallet(
                id = parcel.readString(),
                balance = if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
                user =
                    if (parcel.readInt() ==
                        0
                    ) {
                        null
                    } else {
                        // user is read with Profile's own CREATOR while Money and Nodes use
                        // parcelableCreator, but each must consume exactly what the matching
                        // writeToParcel wrote.
                        Profile.CREATOR.createFromParcel(parcel)
                    },
                amountEarned =
                    if (parcel.readInt() ==
                        0
                    ) {
                        null
                    } else {
                        parcelableCreator<Money>().createFromParcel(parcel)
                    },
                transactions =
                    if (parcel.readInt() ==
                        0
                    ) {
                        null
                    } else {
                        parcelableCreator<Nodes<Transaction>>().createFromParcel(
                            parcel,
                        )
                    },
            )

        override fun newArray(size: Int): Array<CashbackWallet?> = arrayOfNulls(size)
    }
}
