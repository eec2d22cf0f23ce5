/*
 * Holds an optional date string and an optional Money amount. It can be parcelled by hand, and
 * Moshi can build it through a generated adapter.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NextBilling(
  val date: String? = null,
  val amount: Money? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(date)
    // A 0 or 1 flag comes before the Money data, so the reader knows whether Money's fields
    // follow.
    amount.let {
      if (it == null) {
        out.writeInt(0)
      } else {
        out.writeInt(1)
        it.writeToParcel(out, flags)
      }
    }
  }

  public class Creator : Parcelable.Creator<NextBilling> {
    /**
     * Reads in the order writeToParcel wrote: the date, then the flag, then Money through its
     * parcelize creator only when the flag is not 0.
     */
    override fun createFromParcel(parcel: Parcel): NextBilling = NextBilling(parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel))

    override fun newArray(size: Int): Array<NextBilling?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<NextBilling> = Creator()
  }
}
