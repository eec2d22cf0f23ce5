/*
 * Models a top-up transaction that Moshi reads from JSON, with the "__typename" key mapped to
 * Typename, and that Android passes between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep exactly the same field order, because a Parcel is read back
 * in sequence. Nullable frequency and sender carry an int flag before their value, while nullable
 * strings rely on writeString storing null.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopUp(
        @Json(name = "__typename")
        val typename: Typename,
        override val amount: Money,
        override val processedAt: String,
        val imageUrl: String? = null,
        val message: String? = null,
        val frequency: Frequency? = null,
        val reason: String? = null,
        val sender: Memberships? = null,
        val transaction: Transaction
) : Parcelable, BaseTransaction {

    @JsonClass(generateAdapter = false)
    enum class Typename { PunctualTopup, RecurringTopup, RequestedTopup }
    @JsonClass(generateAdapter = false)
    enum class Frequency { WEEKLY, MONTHLY }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums travel as their name; valueOf on reading throws IllegalArgumentException for a
        // name matching no constant.
        parcel.writeString(typename.name)
        amount.writeToParcel(parcel, flags)
        parcel.writeString(processedAt)
        parcel.writeString(imageUrl)
        parcel.writeString(message)
        // MONTHLY writes 1 then "MONTHLY"; null writes only 0, so the reader checks the int before
        // reading a name.
        frequency?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(reason)
        // A present sender is written inline after flag 1, using its own parcel layout.
        sender?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // Written last, matching its last read in createFromParcel.
        transaction.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<TopUp> {
        override fun createFromParcel(parcel: Parcel): TopUp {
            return TopUp(
                    typename = Typename.valueOf(parcel.readString()!!),
                    amount = parcelableCreator<Money>().createFromParcel(parcel),
                    processedAt = parcel.readString()!!,
                    imageUrl = parcel.readString(),
                    message = parcel.readString(),
                    frequency = parcel.let { if(it.readInt() == 0) null else Frequency.valueOf(parcel.readString()!!) },
                    reason = parcel.readString(),
                    sender = parcel.let { if(it.readInt() == 0) null else Memberships.CREATOR.createFromParcel(parcel) },
                    transaction = Transaction.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Parcel fills the returned null slots when reading arrays.
         */
        override fun newArray(size: Int): Array<TopUp?> {
            return arrayOfNulls(size)
        }
    }
}
