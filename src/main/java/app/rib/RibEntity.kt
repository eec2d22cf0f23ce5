/*
 * Holds the six strings of a refund bank account and flattens them into an Android Parcel and
 * back.
 */
package app.rib

import android.os.Parcel
import android.os.Parcelable

public data class RibEntity(
  public val iban: String,
  public val bic: String,
  public val name: String,
  public val addressStreet: String,
  public val addressCity: String,
  public val addressPostalCode: String
) : Parcelable {
  /**
   * Returning 0 means the parcel holds no file descriptors.
   */
  public override fun describeContents(): Int {
    return 0
  }

  /**
   * The fields are written in a fixed order, and createFromParcel must read them back in that same
   * order, since a Parcel carries no field names.
   */
  public override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(this.iban)
    out.writeString(this.bic)
    out.writeString(this.name)
    out.writeString(this.addressStreet)
    out.writeString(this.addressCity)
    out.writeString(this.addressPostalCode)
  }

  public class RibEntityCreator : Parcelable.Creator<RibEntity> {
    public override fun createFromParcel(source: Parcel): RibEntity {
      var iban: String

      // Each readString result is forced non-null with !!, so a null string at any position throws
      // NullPointerException and no entity is built.
      iban = source.readString()!!
      var bic: String

      bic = source.readString()!!
      var name: String

      name = source.readString()!!
      var addressStreet: String

      addressStreet = source.readString()!!
      var addressCity: String

      addressCity = source.readString()!!
      var addressPostalCode: String

      addressPostalCode = source.readString()!!
      return RibEntity(iban, bic, name, addressStreet, addressCity, addressPostalCode)
    }

    public override fun newArray(size: Int): Array<RibEntity?> {
      return arrayOfNulls<RibEntity>(size)
    }

  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<RibEntity> = RibEntityCreator()
  }

}
