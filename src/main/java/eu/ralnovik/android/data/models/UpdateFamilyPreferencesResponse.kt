/*
 * Wraps one UpdateFamilyPreferences for parceling, and its parcel layout is exactly that object's
 * own: writeToParcel delegates to it and createFromParcel reads it back through
 * UpdateFamilyPreferences.CREATOR.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateFamilyPreferencesResponse(
  val updateFamilyPreference: UpdateFamilyPreferences
) : Parcelable {
  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    // No presence flag is written because the property is non-null, so the Creator always reads
    // exactly one nested value.
    updateFamilyPreference.writeToParcel(parcel, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<UpdateFamilyPreferencesResponse> {
    override fun createFromParcel(parcel: Parcel): UpdateFamilyPreferencesResponse {
      return UpdateFamilyPreferencesResponse(
          updateFamilyPreference = UpdateFamilyPreferences.CREATOR.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<UpdateFamilyPreferencesResponse?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UpdateFamilyPreferencesResponse> = Creator()
  }
}
