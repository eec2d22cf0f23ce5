/*
 * Marks which kind a trigger is through the __typename key, defaulting to Subscription. Moshi's
 * built-in enum handling reads and writes the constants by name.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize @JsonClass(generateAdapter = true)
data class Trigger(
    @Json(name = "__typename") var typename: Typename = Typename.Subscription,
) : Parcelable {

    @JsonClass(generateAdapter = false)
    enum class Typename {
        Subscription,
        VirtualCard
        ;
    }
}
