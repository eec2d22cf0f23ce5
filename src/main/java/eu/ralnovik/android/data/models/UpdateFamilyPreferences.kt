/*
 * Holds an optional list of NetworkError values and flattens it into an Android Parcel, which the
 * nested Creator reads back in the same order. The JSON side is left to a generated Moshi adapter.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateFamilyPreferences(
  val errors: List<NetworkError>? = null
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    errors.let {
      if (it == null) {
        // Writing only a 0 lets createFromParcel restore null; an empty list writes 1 then 0 and
        // comes back as an empty list, so the two cases stay distinct.
        parcel.writeInt(0)
      } else {
        // Presence flag, then size, then each element.
        parcel.writeInt(1)
        parcel.writeInt(it.size)
        for (error in it) {
          error.writeToParcel(parcel, flags)
        }
      }
    }
  }

  class Creator : Parcelable.Creator<UpdateFamilyPreferences> {
    override fun createFromParcel(parcel: Parcel): UpdateFamilyPreferences {
      return UpdateFamilyPreferences(
          errors = if (parcel.readInt() == 0) {
            null
          } else {
            val size = parcel.readInt()
            val list = ArrayList<NetworkError>(size)
            repeat(size) {
              list.add(NetworkError.CREATOR.createFromParcel(parcel))
            }
            list
          }
      )
    }

    override fun newArray(size: Int): Array<UpdateFamilyPreferences?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UpdateFamilyPreferences> = Creator()
  }
}
