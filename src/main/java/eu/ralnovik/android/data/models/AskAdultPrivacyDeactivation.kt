/*
 * Android Parcelable model holding an optional list of network errors, also marked for a Moshi
 * adapter. writeToParcel and Creator.createFromParcel must agree on one layout: a presence flag,
 * then the size, then each element as written by NetworkError.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AskAdultPrivacyDeactivation(
    val errors: List<NetworkError>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // A 0 flag encodes null. An empty list writes 1 and then size 0, and it reads back as an
        // empty list, not null.
        if (errors == null) {
            out.writeInt(0)
        } else {
            val _tmp: Iterator<NetworkError> = errors.iterator()
            out.writeInt(1)
            out.writeInt(errors.size)
            while (_tmp.hasNext()) {
                _tmp.next().writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<AskAdultPrivacyDeactivation> {
        override fun createFromParcel(parcel: Parcel): AskAdultPrivacyDeactivation {
            val _errorsObj: List<NetworkError>?
            if (parcel.readInt() == 0) {
                _errorsObj = null
            } else {
                var _errorsObj_0: ArrayList<NetworkError>?
                val _size: Int = parcel.readInt()
                _errorsObj_0 = ArrayList(_size)
                var _i: Int = 0
                while (_i != _size) {
                    // Each element is read back by NetworkError.CREATOR, so this must match what
                    // NetworkError's writeToParcel wrote.
                    _errorsObj_0.add(NetworkError.CREATOR.createFromParcel(parcel))
                    _i++
                }
                _errorsObj = _errorsObj_0
            }
            return AskAdultPrivacyDeactivation(errors = _errorsObj)
        }

        override fun newArray(size: Int): Array<AskAdultPrivacyDeactivation?> =
            kotlin.arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<AskAdultPrivacyDeactivation> = Creator()
    }
}
