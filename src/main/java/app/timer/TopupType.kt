/*
 * Names which kind of top-up the timer follows, as a Parcelable sealed type that can be passed
 * between screens. Topup carries the amount, payment id, optional payment method and analytics
 * origin, while RecurringTopup carries only a recurring payment id. Each subtype writes its fields
 * in a fixed order, and its CREATOR reads them back in the same order, so the two sides must
 * change together.
 */
package app.timer

import android.os.Parcel
import android.os.Parcelable
import app.analytics.AnalyticsEvent

sealed class TopupType(open val childId: String?) : Parcelable {
    data class Topup(
        override val childId: String? = null,
        val amount: String,
        val paymentId: String,
        val paymentMethod: AnalyticsEvent.PaymentMethodEvent.PaymentMethod?,
        val origin: AnalyticsEvent.PaymentMethodEvent.Origin = AnalyticsEvent.PaymentMethodEvent.Origin.Other
    ) : TopupType(childId) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(childId)
            out.writeString(amount)
            out.writeString(paymentId)
            // A null method is written as flag 0, and any other method as flag 1 followed by its
            // enum name, which is read back with valueOf, so renaming a constant breaks restoring
            // an older parcel.
            if (paymentMethod == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeString(paymentMethod.name)
            }
            out.writeParcelable(origin, flags)
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which Parcelable
         * lookup requires.
         */
        companion object CREATOR : Parcelable.Creator<Topup> {
            override fun createFromParcel(parcel: Parcel): Topup {
                val childId = parcel.readString()
                // These fields are non-null, so a null string here throws during restore.
                val amount = parcel.readString()!!
                val paymentId = parcel.readString()!!
                val paymentMethod = if (parcel.readInt() == 0) null else AnalyticsEvent.PaymentMethodEvent.PaymentMethod.valueOf(
                    parcel.readString()!!
                )
                // The class's own loader is passed so the origin Parcelable can be resolved; a
                // null origin throws.
                val origin = parcel.readParcelable<AnalyticsEvent.PaymentMethodEvent.Origin>(
                    Topup::class.java.classLoader
                )!!
                return Topup(childId, amount, paymentId, paymentMethod, origin)
            }

            override fun newArray(size: Int): Array<Topup?> = arrayOfNulls(size)
        }
    }

    data class RecurringTopup(
        override val childId: String?,
        val recurringPaymentId: String
    ) : TopupType(childId) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(childId)
            out.writeString(recurringPaymentId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RecurringTopup> {
                override fun createFromParcel(parcel: Parcel): RecurringTopup {
                    val childId = parcel.readString()
                    val recurringPaymentId = parcel.readString()
                    // A null recurring payment id throws here.
                    return RecurringTopup(childId, recurringPaymentId!!)
                }

                override fun newArray(size: Int): Array<RecurringTopup?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
