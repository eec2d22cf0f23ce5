/*
 * Wraps an optional SignOut result and parcels it by hand. A 0 or 1 presence flag comes first, and
 * the SignOut payload follows only when the flag is 1.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Represents a server response for signout endpoint.
 * @param signOut the [SignOut] result, if any.
 */
@JsonClass(generateAdapter = true)
public data class SignOutResponse(
  public val signOut: SignOut? = null
) : Parcelable {
  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SignOutResponse> = Creator()
  }

  public class Creator : Parcelable.Creator<SignOutResponse> {
    public override fun createFromParcel(parcel: Parcel): SignOutResponse =
        SignOutResponse(
      signOut = run {
        // A 0 means no payload follows. Reading anything further would consume bytes that belong
        // to the next value.
        val temp = parcel.readInt()
        if (temp == 0) {
            null
        } else {
            SignOut.CREATOR.createFromParcel(parcel)
        }
      }
    )

    public override fun newArray(size: Int): Array<SignOutResponse?> = arrayOfNulls(size)
  }

  public override fun describeContents(): Int = 0

  public override fun writeToParcel(out: Parcel, flags: Int) {
    // The flag is written before the payload so the Creator knows whether to call SignOut.CREATOR.
    if (signOut == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      signOut.writeToParcel(out, flags)
    }
  }
}
