/*
 * Holds a wallet token and its optional payment provider, readable from JSON and passable through
 * an Android Parcel. writeToParcel and Creator.createFromParcel must keep the same field order.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import eu.ralnovik.android.data.models.Transaction.MobilePaymentProvider
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DigitalWalletToken(
    val token: String? = null,
    var paymentProvider: MobilePaymentProvider? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)

        // Copying the mutable property to a local val lets it be smart-cast after the null check.
        val paymentProvider = this.paymentProvider
        if (paymentProvider == null) {
            // The flag 0 or 1 comes before the provider name so the reader knows whether a name
            // follows.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(paymentProvider.name)
        }
    }

    class Creator : Parcelable.Creator<DigitalWalletToken> {
        override fun createFromParcel(source: Parcel): DigitalWalletToken {
            // Reads the token, then the flag, then the enum name only when the flag is nonzero.
            // valueOf throws if the stored name matches no constant.
            return DigitalWalletToken(
                token = source.readString(),
                paymentProvider = if (source.readInt() == 0) null else MobilePaymentProvider.valueOf(source.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DigitalWalletToken?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DigitalWalletToken> = Creator()
    }
}
