/*
 * Parcelable three-value item type, decoded by Moshi through its standard name-based enum adapter.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = false)
@Parcelize
enum class KycItemType : Parcelable {
    POA,
    IDENTITY,
    REVENUE
}
