/*
 * Holds the result of a sign-out call, and parcels it by hand. writeToParcel writes a boolean flag
 * as an int, then the error count, then each NetworkError in turn. Creator reads them back in
 * exactly that order, so both sides must change together.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Represents a signout response.
 * @param signedOut [Boolean] whether the user is signed out or not.
 * @param errors [List<NetworkError>] API errors.
 */
@JsonClass(generateAdapter = true)
public data class SignOut(
  public val signedOut: Boolean = false,
  public val errors: List<NetworkError> = emptyList()
) : Parcelable {
  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SignOut> = Creator()
  }

  public class Creator : Parcelable.Creator<SignOut> {
    public override fun createFromParcel(parcel: Parcel): SignOut {
      // Any non-zero int reads as true, which mirrors the 1/0 written below.
      val signedOut_ = parcel.readInt() != 0
      val errors_ = run {
        // The count comes first so the loop knows how many NetworkError entries to read. For
        // example, 2 leads to two createFromParcel calls.
        val size = parcel.readInt()
        val list: MutableList<NetworkError> = ArrayList(size)
        var temp = 0
        while (temp != size) {
          list.add(NetworkError.CREATOR.createFromParcel(parcel))
          temp++
        }
        list
      }
      return SignOut(
        signedOut = signedOut_,
        errors = errors_
      )
    }

    public override fun newArray(size: Int): Array<SignOut?> = arrayOfNulls(size)
  }

  public override fun describeContents(): Int = 0

  public override fun writeToParcel(out: Parcel, flags: Int) {
    // A Parcel has no field names, so this order of writes is the format that createFromParcel
    // depends on.
    out.writeInt(if (signedOut) 1 else 0)
    out.writeInt(errors.size)
    for (item in errors) {
      item.writeToParcel(out, flags)
    }
  }
}
