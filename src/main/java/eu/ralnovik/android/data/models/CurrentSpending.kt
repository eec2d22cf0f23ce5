/*
 * Holds four required Money values that Moshi maps from JSON. For parcels, it hands each value to
 * Money's own parcel format in a fixed order.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CurrentSpending(
  val monthlyPos: Money,
  val weeklyPos: Money,
  val weeklyAtm: Money,
  val monthlyAtm: Money
) : Parcelable {
  override fun describeContents() = 0

  /**
   * Nothing separates the four values in the parcel, so Creator must read them in exactly this
   * order: monthlyPos, weeklyPos, weeklyAtm, monthlyAtm.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    monthlyPos.writeToParcel(dest, flags)
    weeklyPos.writeToParcel(dest, flags)
    weeklyAtm.writeToParcel(dest, flags)
    monthlyAtm.writeToParcel(dest, flags)
  }

  class Creator : Parcelable.Creator<CurrentSpending> {
    override fun createFromParcel(source: Parcel): CurrentSpending {
      // parcelableCreator returns the CREATOR for Money. Each call reads the next Money from the
      // current parcel position, so these arguments must stay in the write order.
      return CurrentSpending(
        monthlyPos = parcelableCreator<Money>().createFromParcel(source),
        weeklyPos = parcelableCreator<Money>().createFromParcel(source),
        weeklyAtm = parcelableCreator<Money>().createFromParcel(source),
        monthlyAtm = parcelableCreator<Money>().createFromParcel(source)
      )
    }

    override fun newArray(size: Int): Array<CurrentSpending?> = arrayOfNulls(size)
  }

  @Suppress("Unused")
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CurrentSpending> = Creator()
  }
}
