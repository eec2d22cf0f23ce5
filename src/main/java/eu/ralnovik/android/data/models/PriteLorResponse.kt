package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriteLorResponse(
    val priteLor: PriteLor
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes only the nested PriteLor, so the parcel layout is exactly that class's layout.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val _this = this
        _this.priteLor.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<PriteLorResponse> {
        /**
         * Reads back the nested PriteLor, which is the only thing writeToParcel stored.
         */
        override fun createFromParcel(parcel: Parcel): PriteLorResponse = PriteLorResponse(
            priteLor = PriteLor.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<PriteLorResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriteLorResponse> = Creator()
    }
}
