/*
 * Represents a bank account with IBAN, BIC, owner profile, balance, a locked-transactions flag and
 * a creation timestamp string, all optional. It acts as a MoneyAccount through the overridden id,
 * user and balance. JSON goes through a generated Moshi adapter, while Parcelable is written by
 * hand. writeToParcel and the private parcel constructor must keep exactly the same field order
 * and flag layout, or every later field is read from the wrong place.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankAccount(
  override val id : String? = null,
  val iban : String? = null,
  val bic : String? = null,
  override val user : Profile? = null,
  override val balance : Money? = null,
  val lockedTransactions : Boolean? = null,
  val createdAt : String? = null
) : Parcelable, MoneyAccount {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.id)
    dest.writeString(this.iban)
    dest.writeString(this.bic)
    // Each nested parcelable is preceded by a 0 or 1 presence int, so the reader knows whether to
    // call the nested creator at all.
    if (this.user == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      this.user.writeToParcel(dest, flags)
    }
    if (this.balance == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      this.balance.writeToParcel(dest, flags)
    }
    if (this.lockedTransactions == null) {
      dest.writeInt(0)
    } else {
      // Uses the same flag-then-value pair as AvailableFeature: null writes 0, and true writes
      // 1,1.
      dest.writeInt(1); dest.writeInt(if (this.lockedTransactions!!) 1 else 0)
    }
    dest.writeString(this.createdAt)
  }

  companion object CREATOR : Parcelable.Creator<BankAccount> {
    override fun createFromParcel(parcel: Parcel): BankAccount {
      return BankAccount(parcel)
    }

    override fun newArray(size: Int): Array<BankAccount?> {
      return arrayOfNulls(size)
    }
  }

  private constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    when (parcel.readInt()) {
      0 -> null
      else -> Profile.CREATOR.createFromParcel(parcel)
    },
    when (parcel.readInt()) {
      // Money's creator comes from parcelableCreator, which fetches that class's CREATOR at
      // runtime.
      0 -> null
      else -> parcelableCreator<Money>().createFromParcel(parcel)
    },
    when (parcel.readInt()) {
      0 -> null
      else -> (parcel.readInt() != 0)
    },
    parcel.readString()
  )
}
