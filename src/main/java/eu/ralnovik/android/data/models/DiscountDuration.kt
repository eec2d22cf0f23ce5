/*
 * Describes how long a discount lasts, decoded from JSON by DiscountDurationJsonAdapter and
 * carried across Android components as a Parcelable. The parcel layout is the typename's enum
 * name, then an int flag (1 or 0) with months following only when the flag is 1, then the type
 * string. Creator must read in exactly this order.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountDuration(@Json(name = "__typename") val typename: Typename = Typename.ForeverDiscount,
                            val months: Int? = null,
                            val type: String? = null) : Parcelable {
    @JsonClass(generateAdapter = false)
    enum class Type {
        FOREVER,
        ONE_TIME,
        LIMITED_PERIOD
    }


    @JsonClass(generateAdapter = false)
    enum class Typename {
        ForeverDiscount,
        LimitedPeriodDiscount,
        OneTimeDiscount
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typename.name)
        months?.let {
            parcel.writeInt(1)
            parcel.writeInt(months)
        } ?: parcel.writeInt(0)
        // type needs no flag because a null string written here comes back as null from
        // readString.
        parcel.writeString(type)
    }

    class Creator : Parcelable.Creator<DiscountDuration> {
        override fun createFromParcel(parcel: Parcel): DiscountDuration {
            return DiscountDuration(
                    DiscountDuration.Typename.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DiscountDuration?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
      val CREATOR: Parcelable.Creator<DiscountDuration> = Creator()

    }
}
