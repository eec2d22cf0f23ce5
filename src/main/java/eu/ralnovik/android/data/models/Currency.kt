/*
 * Holds currency display data that Moshi maps from JSON and Android writes to a parcel field by
 * field. Every field is nullable except symbolFirst, which defaults to true.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Currency(
  val name: String? = null,
  val isoCode: String? = null,
  val symbol: String? = null,
  val symbolFirst: Boolean = true
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(name)
    writeString(isoCode)
    writeString(symbol)
    // symbolFirst is written as the int 1 or 0 and read back as true for any nonzero value.
    // Creator must read the four fields in the same order as these writes.
    writeInt((if (symbolFirst) 1 else 0))
  }

  class Creator : Parcelable.Creator<Currency> {
    override fun createFromParcel(source: Parcel): Currency = with(source) {
      Currency(
        name = readString(),
        isoCode = readString(),
        symbol = readString(),
        symbolFirst = readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<Currency?> = arrayOfNulls(size)
  }

  companion object {
    @Suppress("Unused")
    @JvmField
    val CREATOR: Parcelable.Creator<Currency> = Creator()
  }
}
