/*
 * Holds a savings vault that Moshi reads from JSON and that can be written to and rebuilt from an
 * Android Parcel; every property is immutable except transactions. writeToParcel writes the fields
 * in declaration order, putting a presence flag before each nullable object. The private Parcel
 * constructor must read them back in exactly that order. The static CREATOR field is what the
 * platform uses to rebuild instances.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks up VaultJsonAdapter for this type, and that adapter maps
 * the same ten properties.
 */
@JsonClass(generateAdapter = true)
data class Vault(
    override val id: String? = null,
    val name: String? = null,
    val emoji: Emoji? = null,
    val color: String? = null,
    override val balance: Money? = null,
    override val user: Profile? = null,
    val goal: Money? = null,
    var transactions: Nodes<Transaction>? = null,
    val isRoundUpSaving: Boolean = false,
    val recurringSaving: RecurringSavings? = null
) : MoneyAccount, Parcelable {

    // Each nullable value is preceded by a 0/1 presence flag, mirroring writeToParcel
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<Emoji>().createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Profile.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<Nodes<*>>().createFromParcel(parcel) as Nodes<Transaction>,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else { RecurringSavings.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null itself, so the String fields id, name and color need no
        // presence flag.
        parcel.writeString(id)
        parcel.writeString(name)
        if (emoji == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            emoji.writeToParcel(parcel, flags)
        }

        parcel.writeString(color)

        if (balance == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            balance.writeToParcel(parcel, flags)
        }

        if (user == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }

        if (goal == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            goal.writeToParcel(parcel, flags)
        }

        if (transactions == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // transactions is a var, so Kotlin cannot smart-cast it after the null check, and the
            // !! is needed.
            transactions!!.writeToParcel(parcel, flags)
        }

        // The Boolean is stored as 1 or 0 and read back as readInt() != 0.
        parcel.writeInt(if (isRoundUpSaving) 1 else 0)

        if (recurringSaving == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            recurringSaving.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0, declaring no file descriptors in the parceled contents.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Vault> {
        override fun createFromParcel(parcel: Parcel): Vault {
            return Vault(parcel)
        }

        override fun newArray(size: Int): Array<Vault?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Vault> = Creator()
    }
}
