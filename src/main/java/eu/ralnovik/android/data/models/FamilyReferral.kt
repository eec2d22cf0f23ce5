/*
 * Holds a family referral summary that Moshi reads from JSON and Android passes between components
 * through a Parcel: a code, pending and validated referral nodes, a first-referrals list, two
 * credit amounts and two counts. writeToParcel and Creator.createFromParcel share one hand-written
 * format. Each nullable object, list or number is written as a 0/1 presence int followed by its
 * payload, so both sides must keep the same field order.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import eu.ralnovik.android.referral.teen.data.ReferralUser
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so a partly filled JSON object still builds an instance; the
 * JSON adapter relies on these defaults for absent keys.
 */
@JsonClass(generateAdapter = true)
data class FamilyReferral(
    val code: String? = null,
    val pending: Nodes<ReferralUser>? = null,
    val validated: Nodes<ReferralUser>? = null,
    val firstReferrals: List<ReferralUser>? = null,
    val remainingCredit: Money? = null,
    val totalCredit: Money? = null,
    val giftMonths: Int? = null,
    val referralsCount: Int? = null,
) : Parcelable {
    /**
     * Returns 0, so no content flags such as file descriptors are declared for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString carries null on its own, so code needs no presence flag, unlike the fields
        // after it.
        parcel.writeString(code)
        if (pending == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pending.writeToParcel(parcel, flags)
        }
        if (validated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            validated.writeToParcel(parcel, flags)
        }
        // A list goes as flag, size, then each element in order. For two referrals the stream
        // holds 1, 2, then two ReferralUser records. An empty list gives 1 and 0 and reads back as
        // an empty list, not null.
        if (firstReferrals == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(firstReferrals.size)
            for (referral in firstReferrals) {
                referral.writeToParcel(parcel, flags)
            }
        }
        if (remainingCredit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            remainingCredit.writeToParcel(parcel, flags)
        }
        if (totalCredit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            totalCredit.writeToParcel(parcel, flags)
        }
        // Boxed Ints use the same flag so null and zero stay distinct: null writes 0, while
        // giftMonths = 0 writes 1 then 0.
        if (giftMonths == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(giftMonths)
        }
        if (referralsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(referralsCount)
        }
    }

    class Creator : Parcelable.Creator<FamilyReferral> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them; reading one out of order
         * shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel): FamilyReferral {
            val code = parcel.readString()
            val pending: Nodes<ReferralUser>?
            if (parcel.readInt() == 0) {
                pending = null
            } else {
                // The cast to Nodes<ReferralUser> is unchecked, because the type argument is
                // erased at runtime.
                pending = parcelableCreator<Nodes<*>>().createFromParcel(parcel) as Nodes<ReferralUser>
            }
            val validated: Nodes<ReferralUser>?
            if (parcel.readInt() == 0) {
                validated = null
            } else {
                validated = parcelableCreator<Nodes<*>>().createFromParcel(parcel) as Nodes<ReferralUser>
            }
            val firstReferrals: ArrayList<ReferralUser>?
            if (parcel.readInt() == 0) {
                firstReferrals = null
            } else {
                val size = parcel.readInt()
                firstReferrals = ArrayList(size)
                for (i in 0 until size) {
                    // Elements are rebuilt with ReferralUser.CREATOR, matching the
                    // ReferralUser.writeToParcel calls on the writing side.
                    firstReferrals.add(ReferralUser.CREATOR.createFromParcel(parcel))
                }
            }
            val remainingCredit: Money?
            if (parcel.readInt() == 0) {
                remainingCredit = null
            } else {
                remainingCredit = parcelableCreator<Money>().createFromParcel(parcel)
            }
            val totalCredit: Money?
            if (parcel.readInt() == 0) {
                totalCredit = null
            } else {
                totalCredit = parcelableCreator<Money>().createFromParcel(parcel)
            }
            val giftMonths: Int?
            if (parcel.readInt() == 0) {
                giftMonths = null
            } else {
                giftMonths = parcel.readInt()
            }
            val referralsCount: Int?
            if (parcel.readInt() == 0) {
                referralsCount = null
            } else {
                referralsCount = parcel.readInt()
            }
            return FamilyReferral(
                code,
                pending,
                validated,
                firstReferrals,
                remainingCredit,
                totalCredit,
                giftMonths,
                referralsCount
            )
        }

        /**
         * Lets Android allocate typed arrays when arrays of this class are unparcelled; every slot
         * starts as null.
         */
        override fun newArray(size: Int): Array<FamilyReferral?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android's Parcel
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyReferral> = Creator()
    }
}
