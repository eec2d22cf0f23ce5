/*
 * Describes an optional feature name and an optional upsell flag, made Parcelable by hand. The
 * nullable Boolean is stored as a presence int followed by the value.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableFeature(
  val name : String? = null,
  val needsUpsell : Boolean? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.name)
    // Null writes only 0; a present value writes 1 and then 1 or 0. For example, false becomes
    // 1,0.
    dest.writeInt(if (this.needsUpsell == null) 0 else 1)
    if(this.needsUpsell != null) {
      dest.writeInt(if (this.needsUpsell) 1 else 0)
    }
  }

  companion object CREATOR : Parcelable.Creator<AvailableFeature> {
    override fun createFromParcel(parcel: Parcel): AvailableFeature {
      return AvailableFeature(parcel)
    }

    override fun newArray(size: Int): Array<AvailableFeature?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * Mirrors that layout: a 0 flag yields null without reading further, and any other flag reads
   * one more int, treating non-zero as true.
   */
  private constructor(parcel: Parcel) : this(
    parcel.readString(),
    when (parcel.readInt()) {
      0 -> null
      else -> (parcel.readInt() != 0)
    }
  )
}
