/*
 * Parcelable, JSON-mapped wrapper requiring one UpdateAdultPrivacy under the key
 * updateAdultPrivacy.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UpdateAdultPrivacyResponse (
        val updateAdultPrivacy: UpdateAdultPrivacy,
) : Parcelable
