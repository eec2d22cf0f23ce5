/*
 * Holds one discount. It is read from JSON through a generated Moshi adapter and passed between
 * Android components as a Parcelable, so its write and read sides must stay in lockstep.
 * writeToParcel emits the typename's enum name and then the code. For each of duration, amount and
 * percentage it then writes an int flag, 1 for present and 0 for absent, followed by the value
 * only when the flag is 1. Creator reads those same slots in the same order.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Discount(
        @Json(name = "__typename") val typename: Typename = Typename.PercentageDiscount,
        val code: String? = null,
        val duration: DiscountDuration? = null,
        val amount: Money? = null,
        val percentage: Float? = null) : android.os.Parcelable {

    @JsonClass(generateAdapter = false)
    enum class Typename {
        FixedAmountDiscount,
        PercentageDiscount
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(typename.name)
        parcel.writeString(code)
        duration?.let {
            parcel.writeInt(1)
            duration.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        amount?.let {
            parcel.writeInt(1)
            amount.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        percentage?.let {
            parcel.writeInt(1)
            parcel.writeFloat(percentage)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    class Creator : android.os.Parcelable.Creator<Discount> {
        override fun createFromParcel(parcel: android.os.Parcel): Discount {
            // valueOf rejects any name that isn't a Typename constant, and the !! fails if the
            // first slot held a null string. Each flag int is read before its value is decided on,
            // so skipping one would shift every later read.
            return Discount(Discount.Typename.valueOf(parcel.readString()!!),
                    parcel.readString(), if (parcel.readInt() == 0) null else  DiscountDuration.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else  parcelableCreator<Money>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else  parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<Discount?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: android.os.Parcelable.Creator<Discount> = Creator()

    }
}
