/*
 * Makes AskAdultPrivacyDeactivationResponse Parcelable by handing both directions to its single
 * nested AskAdultPrivacyDeactivation. The wrapper writes nothing of its own, so its parcel layout
 * is exactly the nested object's layout.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AskAdultPrivacyDeactivationResponse(
    val askAdultPrivacyDeactivation: AskAdultPrivacyDeactivation
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AskAdultPrivacyDeactivationResponse> = Creator()
    }

    class Creator : Parcelable.Creator<AskAdultPrivacyDeactivationResponse> {
        override fun createFromParcel(parcel: Parcel): AskAdultPrivacyDeactivationResponse = AskAdultPrivacyDeactivationResponse(
            askAdultPrivacyDeactivation = AskAdultPrivacyDeactivation.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AskAdultPrivacyDeactivationResponse?> = arrayOfNulls(size = size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        askAdultPrivacyDeactivation.writeToParcel(dest, flags)
    }

}
