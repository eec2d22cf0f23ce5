/*
 * Holds a top-up request whose properties are all optional, and passes it between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the nine
 * properties in the same order with the same encoding, because the parcel stores no names. The
 * JSON form is handled by a separate Moshi adapter.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopupRequest(
        val id: String? = null,
        val amount: Money? = null,
        val reason: String? = null,
        val requestee: User? = null,
        val requester: User? = null,
        val accepted: Boolean? = null,
        val cancelled: Boolean? = null,
        val declined: Boolean? = null,
        val createdAt: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Nullable values are written as a presence flag followed by the value
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Money writes its fields inline with no class name, so the reader must call Money's
            // creator directly rather than readParcelable.
            amount.writeToParcel(parcel, flags)
        }
        parcel.writeString(reason)
        // writeParcelable records the concrete class with the value, or a null marker, so
        // readParcelable can rebuild a User or return null.
        parcel.writeParcelable(requestee, flags)
        parcel.writeParcelable(requester, flags)
        if (accepted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, accepted = false writes 1 then 0, while null writes only 0, so the
            // reader consumes one or two ints depending on the flag.
            parcel.writeInt(if (accepted) 1 else 0)
        }
        if (cancelled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (cancelled) 1 else 0)
        }
        if (declined == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (declined) 1 else 0)
        }
        parcel.writeString(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TopupRequest> {
        override fun createFromParcel(parcel: Parcel): TopupRequest {
            return TopupRequest(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readParcelable(TopupRequest::class.java.classLoader),
                    parcel.readParcelable(TopupRequest::class.java.classLoader),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TopupRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopupRequest> = Creator()
    }
}
