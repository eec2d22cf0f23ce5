/*
 * Holds a single nullable explanation string. It can be parcelled, and Moshi can build it through
 * a generated JSON adapter.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class NetworkErrorProblems(
  var explanation: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(explanation)
  }

  /**
   * Reads back the one string that writeToParcel wrote, so the two must stay in step.
   */
  public class Creator : Parcelable.Creator<NetworkErrorProblems> {
    override fun createFromParcel(parcel: Parcel): NetworkErrorProblems =
        NetworkErrorProblems(parcel.readString())

    override fun newArray(size: Int): Array<NetworkErrorProblems?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<NetworkErrorProblems> = Creator()
  }
}
