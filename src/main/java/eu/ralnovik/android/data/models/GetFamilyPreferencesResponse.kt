/*
 * Makes GetFamilyPreferencesResponse both a JSON model for Moshi and a hand-written Parcelable.
 * Creator reads the fields back in the same order that writeToParcel writes them.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class GetFamilyPreferencesResponse(val familyPreferences: List<FamilyPreferences>? = null) : Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetFamilyPreferencesResponse> = Creator()
    }

    class Creator : Parcelable.Creator<GetFamilyPreferencesResponse> {
        override fun createFromParcel(parcel: Parcel): GetFamilyPreferencesResponse {
            // A leading 0 means the list was null. Any other value is followed by the element
            // count and then the elements.
            val familyPreferences : MutableList<FamilyPreferences>? =
                if(parcel.readInt() == 0) null
                else {
                    val size = parcel.readInt()
                    val list = ArrayList<FamilyPreferences>(size)
                    for (i in 0 until size) {
                        // Each element is rebuilt through the Parcelable creator of
                        // FamilyPreferences, so it must read exactly what
                        // FamilyPreferences.writeToParcel wrote.
                        list.add(parcelableCreator<FamilyPreferences>().createFromParcel(parcel))
                    }
                    list
                }
            return GetFamilyPreferencesResponse(
                familyPreferences
            )
        }

        override fun newArray(size: Int): Array<GetFamilyPreferencesResponse?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(familyPreferences == null){
            dest.writeInt(0)
        }else{
            // presence flag, then size, then each element
            dest.writeInt(1)
            dest.writeInt(familyPreferences.size)
            familyPreferences.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
