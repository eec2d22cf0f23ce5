/*
 * Holds a sign-in provider's required unique id, optional authorization code and optional type. It
 * crosses Android component boundaries as a hand-written Parcelable, and it converts to and from
 * JSON through the generated Moshi adapter.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthenticationProvider(
  val uniqueId : String,
  val authorizationCode : String?,
  val type : String?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.uniqueId)
    dest.writeString(this.authorizationCode)
    dest.writeString(this.type)
  }

  companion object CREATOR : Parcelable.Creator<AuthenticationProvider> {
    override fun createFromParcel(parcel: Parcel): AuthenticationProvider {
      return AuthenticationProvider(parcel)
    }

    override fun newArray(size: Int): Array<AuthenticationProvider?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * Reads the three strings in the order writeToParcel wrote them. The first one is asserted
   * non-null; that holds because uniqueId is a non-nullable property and so is always written as a
   * real string.
   */
  private constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readString(),
    parcel.readString(),
) {
  }
}
