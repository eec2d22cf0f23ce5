/*
 * Models one recurring payment read from JSON through a Moshi-generated adapter, and carries it
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must stay
 * in lockstep: each field is written and read in the same fixed order, nested objects and the
 * nullable active flag are preceded by a presence int, and booleans travel as ints. Adding,
 * removing or reordering a field means changing both methods together, or every later field is
 * read from the wrong position.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecurringPayment(
    val id: String? = null,
    val active: Boolean? = null,
    val amount: Money? = null,
    val topupCard: TopUpCard? = null,
    val child: Me? = null,
    val firstPayment: String? = null,
    val nextPayment: String? = null,
    val cancelledAt: String? = null,
    val updatedAt: String? = null,
    val rule: String? = null,
    val parent: User? = null,
    val authorized: Boolean = false,
    val confirmationDate: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Nullable values are preceded by an int flag: 0 for null, 1 when the value follows
        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A second int holds the value, so a non-null active takes two ints: true is written
            // as 1, 1 and false as 1, 0.
            parcel.writeInt(if (active) 1 else 0)
        }
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            amount.writeToParcel(parcel, flags)
        }
        if (topupCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            topupCard.writeToParcel(parcel, flags)
        }
        if (child == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            child.writeToParcel(parcel, flags)
        }
        parcel.writeString(firstPayment)
        parcel.writeString(nextPayment)
        parcel.writeString(cancelledAt)
        parcel.writeString(updatedAt)
        parcel.writeString(rule)
        // parent goes through writeParcelable, which records its class itself, so it has no
        // separate presence int; the Creator reads it back with readParcelable.
        parcel.writeParcelable(parent, flags)
        parcel.writeInt(if (authorized) 1 else 0)
        parcel.writeString(confirmationDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each conditional reads the
     * presence int first and only then consumes the nested object.
     */
    class Creator : Parcelable.Creator<RecurringPayment> {
        override fun createFromParcel(parcel: Parcel): RecurringPayment {
            return RecurringPayment(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TopUpCard.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) Me.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(RecurringPayment::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RecurringPayment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Parcelable machinery
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RecurringPayment> = Creator()
    }
}
