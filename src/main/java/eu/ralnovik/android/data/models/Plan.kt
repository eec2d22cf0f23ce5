/*
 * Models a subscription plan that Moshi builds from JSON and that Android passes between
 * components as a Parcelable. The companion CREATOR reads fields back in exactly the order
 * writeToParcel writes them. Each nullable non-string field is preceded by an int flag: 0 means
 * null, and 1 means the value follows. Two derived flags classify the plan by matching providerId
 * against fixed lists of ids.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import eu.ralnovik.android.data.models.shared.ColorJson

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates a JSON adapter for this class; the JSON key "__typename" maps to typename, and
 * the declared defaults fill in any keys that are absent.
 */
@JsonClass(generateAdapter = true)
data class Plan (
    @Json(name = "__typename")
    val typename: Typename           = Typename.BasicPlan,
    val id: String?                  = null,
    val name: String?                = null,
    val periodUnit: String?          = null,
    val price: Money?                = null,
    val currentPromotionalOperation: String? = null,
    val discount : Discount? = null,
    val trialDuration: Int? = 0,
    val providerId: String? = null,
    val accentColor: ColorJson? = null,
    val headerIcon: String? = null,
    val upsellReason: String? = null,
    val marketingArgument: String? = null,
    val yearlyDiscount: Float? = null,
    val features: List<PlanMarketingFeature>? = null,
    val shortName: String? = null,
): Parcelable {
    @JsonClass(generateAdapter = false)
    enum class Typename {
        BasicPlan,
        KardEmployeePlan,
        LegacyPlan
    }

    /**
     * True only for LegacyPlan; BasicPlan and KardEmployeePlan both give false.
     */
    fun isLegacy() : Boolean = this.typename == Typename.LegacyPlan
    /**
     * Computed once at construction from providerId. Because these are body properties, they are
     * not parceled and take no part in data-class equals, copy or componentN. A null providerId
     * makes both flags false, and since the two id lists share no entry, at most one flag is true.
     */
    val isBasicPlan: Boolean = providerId == "base-monthly-trial-small"
            || providerId == "vybe-loves-kard-small"
            || providerId == "base-monthly-small"
            || providerId == "base-yearly-small"
            || providerId == "base-yearly-trial-small"
    val isComfortPlan: Boolean = providerId == "base-monthly-trial"
            || providerId == "base-monthly"
            || providerId == "base-yearly-trial"
            || providerId == "base-yearly"
            || providerId == "vybe-loves-kard"

    companion object CREATOR : Parcelable.Creator<Plan> {
        override fun createFromParcel(parcel: Parcel): Plan {
            // Parcel stores no field names, so every read must mirror writeToParcel's order; one
            // mismatch shifts all later fields. valueOf throws for a name not in Typename.
            return Plan(
                typename = Plan.Typename.valueOf(parcel.readString()!!),
                id = parcel.readString(),
                name = parcel.readString(),
                periodUnit = parcel.readString(),
                price = if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
                currentPromotionalOperation = parcel.readString(),
                discount = if (parcel.readInt() == 0) null else Discount.CREATOR.createFromParcel(parcel),
                trialDuration = if (parcel.readInt() == 0) null else parcel.readInt(),
                providerId = parcel.readString(),
                accentColor = if (parcel.readInt() == 0) null else parcelableCreator<ColorJson>().createFromParcel(parcel),
                headerIcon = parcel.readString(),
                upsellReason = parcel.readString(),
                marketingArgument = parcel.readString(),
                yearlyDiscount = if (parcel.readInt() == 0) null else parcel.readFloat(),
                features = if (parcel.readInt() == 0) null else {
                    // Element count precedes the elements
                    val size = parcel.readInt()
                    // The reader expects a presence flag, then the count, then the elements. For
                    // example, 1, 2 and two features restore a list of size 2.
                    val list = ArrayList<PlanMarketingFeature>(size)
                    for (i in 0 until size) {
                        list.add(PlanMarketingFeature.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                shortName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Plan?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in declaration order; any change here must be matched in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.typename.name)
        parcel.writeString(this.id)
        parcel.writeString(this.name)
        parcel.writeString(this.periodUnit)
        if (this.price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.price.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.currentPromotionalOperation)
        if (this.discount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.discount.writeToParcel(parcel, flags)
        }
        if (this.trialDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.trialDuration)
        }
        parcel.writeString(this.providerId)
        if (this.accentColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.accentColor.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.headerIcon)
        parcel.writeString(this.upsellReason)
        parcel.writeString(this.marketingArgument)
        if (this.yearlyDiscount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(this.yearlyDiscount)
        }
        if (this.features == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the elements so the reader knows how many features to create.
            parcel.writeInt(this.features.size)
            this.features.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(this.shortName)
    }
}
