/*
 * Holds a recurring savings record in which every field is optional, and implements Parcelable by
 * hand. writeToParcel and Creator.createFromParcel must agree on the field order: amount,
 * createdAt, id, rule, updatedAt, vault. Each nested object is preceded by an int flag.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecurringSavings(
    val amount: Money? = null,
    val createdAt: String? = null,
    val id: String? = null,
    val rule: String? = null,
    val updatedAt: String? = null,
    val vault: Vault? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // When amount is present this writes 1 and then the Money contents. When it is null it
        // writes only 0, so the reader knows whether a Money follows.
        this.amount?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(this.createdAt)
        out.writeString(this.id)
        out.writeString(this.rule)
        out.writeString(this.updatedAt)
        this.vault?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    class Creator : Parcelable.Creator<RecurringSavings> {
        /**
         * Reads in exactly the write order. Each flag int is consumed before deciding whether to
         * build the nested object. For example, a 0 flag leaves amount null and moves straight on
         * to createdAt.
         */
        override fun createFromParcel(parcel: Parcel): RecurringSavings =
            RecurringSavings(
                amount =
                    if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
                createdAt = parcel.readString(),
                id = parcel.readString(),
                rule = parcel.readString(),
                updatedAt = parcel.readString(),
                vault = if (parcel.readInt() != 0) Vault.CREATOR.createFromParcel(parcel) else null,
            )

        override fun newArray(size: Int): Array<RecurringSavings?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecurringSavings> = Creator()
    }
}
