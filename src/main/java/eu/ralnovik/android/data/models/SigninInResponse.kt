/*
 * Wraps an optional SignIn result from the sign-in endpoint and parcels it by hand. It writes a 0
 * or 1 presence flag, followed by the SignIn payload when the flag is 1. createFromParcel reads
 * the same layout back.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Represents the sign in endpoint response.
 * @param signIn the [SignIn] result, if any.
 */
@JsonClass(generateAdapter = true)
public data class SigninInResponse(
  public val signIn: SignIn? = null
) : Parcelable {
  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SigninInResponse> = Creator()
  }

  public class Creator : Parcelable.Creator<SigninInResponse> {
    public override fun createFromParcel(parcel: Parcel): SigninInResponse =
        SigninInResponse(
      signIn = run {
        val temp = parcel.readInt()
        if (temp == 0) {
            null
        } else {
            // parcelableCreator gets SignIn's CREATOR through kotlinx.parcelize, instead of the
            // direct CREATOR field used for SignOut elsewhere.
            parcelableCreator<SignIn>().createFromParcel(parcel)
        }
      }
    )

    public override fun newArray(size: Int): Array<SigninInResponse?> = arrayOfNulls(size)
  }

  public override fun describeContents(): Int = 0

  /**
   * The 0/1 flag comes first because createFromParcel reads it to decide whether a SignIn follows.
   */
  public override fun writeToParcel(out: Parcel, flags: Int) {
    if (signIn == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      signIn.writeToParcel(out, flags)
    }
  }
}
