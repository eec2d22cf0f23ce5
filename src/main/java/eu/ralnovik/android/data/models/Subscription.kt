/*
 * Holds one subscription's state, which is parsed from JSON by a Moshi-generated adapter and
 * passed between Android components as a hand-written Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order and form, because a
 * Parcel carries no field names. Each nullable non-string field is preceded by an int flag, 1 for
 * present and 0 for null. Strings rely on Parcel's own null support, and status travels as its
 * constant name.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * When a key is missing from the JSON, its Kotlin default applies: ACTIVE for status and null for
 * every other field.
 */
@JsonClass(generateAdapter = true)
data class Subscription(
        val id: String? = null,
        val plan: Plan? = null,
        val status: SubscriptionStatus = SubscriptionStatus.ACTIVE,
        val promotionalCreditBalance: Money? = null,
        val cancelledAt: String? = null,
        val nextBilling: NextBilling? = null,
        val cancellationReason: String? = null,
        val maxChildren: Int? = null,
        val maxParents: Int? = null,
        val hasInsurance: Boolean? = null,
        val features: SubscriptionFeature? = null,
        val availableFeatures: List<AvailableFeature>? = null,
        val upsellPlan: Plan? = null,
        val yearlyPlan: Plan? = null,
        val downgradePlan: Plan? = null,
        val ownerId: String? = null,
        val cardShortageCouponEndAt: String? = null
) : Parcelable {

  override fun describeContents() = 0

  /**
   * Any field added, removed or reordered here must change the same way in createFromParcel, or
   * every later value is read misaligned.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(id)
    plan?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    // On reading, SubscriptionStatus.valueOf throws IllegalArgumentException for a name that is
    // not one of the constants.
    writeString(status.name)
    promotionalCreditBalance?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    writeString(cancelledAt)
    nextBilling?.also {
      parcel.writeInt(1)
      it.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    writeString(cancellationReason)
    maxChildren?.also {
      parcel.writeInt(1)
      writeInt(it)
    } ?: parcel.writeInt(0)
    maxParents?.also {
      parcel.writeInt(1)
      writeInt(it)
    } ?: parcel.writeInt(0)
    // A Boolean takes two ints: null gives 0, true gives 1, 1, and false gives 1, 0.
    hasInsurance?.also {
      parcel.writeInt(1)
      writeInt(if (it) 1 else 0)
    } ?: parcel.writeInt(0)
    features?.also {
      parcel.writeInt(1)
      it.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    // The list is written as flag, then size, then each element. A two-item list gives 1, 2 and
    // then two feature records, and an empty list gives 1, 0.
    availableFeatures?.also {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      for (feature in it) {
        feature.writeToParcel(parcel, flags)
      }
    } ?: parcel.writeInt(0)
    upsellPlan?.also {
      parcel.writeInt(1)
      it.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    yearlyPlan?.also {
      parcel.writeInt(1)
      it.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    downgradePlan?.also {
      parcel.writeInt(1)
      it.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    writeString(ownerId)
    writeString(cardShortageCouponEndAt)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Subscription> = Creator()
  }

  class Creator : Parcelable.Creator<Subscription> {

    override fun newArray(size: Int) = arrayOfNulls<Subscription?>(size)

    override fun createFromParcel(parcel: Parcel) = with(parcel) {
      // Arguments are evaluated in the order written, so this list mirrors writeToParcel line for
      // line. Money and SubscriptionFeature creators come from kotlinx.parcelize's
      // parcelableCreator, and the others from their CREATOR fields.
      Subscription(
              id = readString(),
              plan = if (parcel.readInt() == 0) null else Plan.CREATOR.createFromParcel(parcel),
              status = SubscriptionStatus.valueOf(readString()!!),
              promotionalCreditBalance = if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
              cancelledAt = readString(),
              nextBilling =  if (parcel.readInt() == 0) null else NextBilling.CREATOR.createFromParcel(parcel),
              cancellationReason = readString(),
              maxChildren = if (parcel.readInt() == 0) null else parcel.readInt(),
              maxParents = if (parcel.readInt() == 0) null else parcel.readInt(),
              hasInsurance = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
              features = if (parcel.readInt() == 0) null else parcelableCreator<SubscriptionFeature>().createFromParcel(parcel),
              availableFeatures = if (parcel.readInt() == 0) null else {
                // The size is read only after the presence flag is 1, matching the flag, size,
                // elements layout written above.
                val size = parcel.readInt()
                ArrayList<AvailableFeature>(size).apply {
                  repeat(size) { add(AvailableFeature.CREATOR.createFromParcel(parcel)) }
                }
              },
              upsellPlan = if (parcel.readInt() == 0) null else Plan.CREATOR.createFromParcel(parcel),
              yearlyPlan = if (parcel.readInt() == 0) null else Plan.CREATOR.createFromParcel(parcel),
              downgradePlan = if (parcel.readInt() == 0) null else Plan.CREATOR.createFromParcel(parcel),
              ownerId = readString(),
              cardShortageCouponEndAt = readString()
      )
    }
  }

  /**
   * With no generated adapter, Moshi's built-in enum adapter maps JSON strings to these constants
   * by name and rejects any other string.
   */
  @JsonClass(generateAdapter = false)
  enum class SubscriptionStatus {
    ACTIVE,
    CANCELLED,
    FUTURE,
    IN_TRIAL,
    NON_RENEWING,
    PAUSED
  }
}
